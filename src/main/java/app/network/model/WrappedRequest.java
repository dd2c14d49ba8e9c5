/*
 * Wraps a network request together with its creation time and the host parsed from its URL.
 */
package app.network.model;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.network.httpclient.Request;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

public final class WrappedRequest {
    public final Object request;
    public long timestamp;
    public String host;

    /**
     * With no request, the request field holds an empty concurrent map, and timestamp and host
     * keep their default values.
     */
    public WrappedRequest() {
        this.request = new ConcurrentHashMap<>(16);
    }

    public WrappedRequest(Request request) {
        this.request = request;
        this.timestamp = System.currentTimeMillis();
        try {
            URL url = new URL(request.getUrl());
            this.host = url.getHost();
        } catch (MalformedURLException e) {
            // An unparsable URL is logged and given the fixed host "error_url" instead of failing
            // construction.
            Logger.v("WrappedRequest", "get host fail :" + e);
            this.host = "error_url";
        }
    }
}
