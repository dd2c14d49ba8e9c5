package network.core;

import com.huawei.hms.network.httpclient.RequestFinishedInfo;

import java.io.IOException;

/**
 * HttpCall
 * Interface for request calling
 */
public interface HttpCall {

    /**
     * Runs the request with the given options and returns its response. Failures surface as
     * IOException.
     */
    HttpCore.Response2 execute(HttpCore.Request2 request,
                               HttpCore.RequestOptions options) throws IOException;

    /**
     * Obtains whether the request is canceled.
     */
    boolean isCanceled();

    /**
     * Obtains the finished info of this request
     */
    RequestFinishedInfo getFinishedInfo();

    void cancel();

    interface CallFactory {
        /**
         * Build a brand new call interface
         */
        HttpCall newCall();

        String getTag();
    }
}
