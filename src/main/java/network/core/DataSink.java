package network.core;

import java.io.Closeable;
import java.io.Flushable;

/**
 * 写入数据流接口类
 */
public interface DataSink extends Closeable, Flushable {
    /**
     * Remove source bytes from and write them to this.
     *
     * @param byteCount byte count
     * @param source data buffer
     */
    void write2(long byteCount, Buffer source);

    /**
     * Pushes all buffered bytes to their final destination.
     */
    @Override
    void flush();

    /**
     * Returns the timeout for this sink.
     *
     * @return timeout
     */
    Timeout timeout();

    /**
     * Releases the resources held by this sink.
     */
    @Override
    void close();

}
