/*
 * Delivers a newly received HTTP/2 stream to its connection's listener as a runnable task. If the
 * listener throws an IOException, the failure is logged and the stream is closed with a protocol
 * error.
 */
package network.core;

import com.huawei.hms.network.embedded.xb_2;

import java.io.IOException;

public final class ListenerNotifyTask extends NamedRunnable {
    public final Http2Connection.ReaderTask reader;
    public final Http2Stream stream;

    public ListenerNotifyTask(Http2Connection.ReaderTask readerTask, Object[] formatArgs, Http2Stream stream) {
        super("OkHttp %s stream %d", formatArgs);
        this.reader = readerTask;
        this.stream = stream;
    }

    @Override // network.core.NamedRunnable
    public final void execute() {
        Http2Stream stream = this.stream;
        Http2Connection connection = this.reader.connection;
        try {
            connection.listener.onStream(stream);
        } catch (IOException e) {
            PlatformLogger.logger.log("Http2Connection.Listener failure for " + connection.connectionName, 4, e);
            // Errors while closing are swallowed, since the stream is already being abandoned
            // after the listener failure.
            try {
                stream.close(xb_2.PROTOCOL_ERROR, e);
            } catch (IOException e2) {
            }
        }
    }
}
