/*
 * Declares the steps a codec takes for one HTTP exchange: build the request body sink, write and
 * flush the request, read the response headers, open the response body, and cancel.
 */
package network.core;

import com.huawei.hms.network.embedded.wb_2;

import java.net.ProtocolException;

import javax.annotation.Nullable;

public interface HttpCodec {
    DataSink createRequestBody(Headers2 headers, long contentLength) throws ProtocolException;

    void writeRequestHeaders(Headers2 headers) throws wb_2;

    void flushRequest();

    void finishRequest();

    /**
     * The result may be null, so callers must check it before building a response.
     */
    @Nullable
    Body.Builder readResponseHeaders(boolean expectContinue) throws ProtocolException;

    long contentLength(Body response);

    Source openResponseBody(Body response);

    void cancel();

    PooledConnection getConnection();
}
