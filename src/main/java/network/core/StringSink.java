package network.core;

import java.nio.channels.WritableByteChannel;

/**
 * 写入带字符串数据的流接口类
 */
public interface StringSink extends DataSink, WritableByteChannel {
    /**
     * Writes the string to this sink.
     *
     * @param string string
     * @return StringSink
     */
    StringSink writeUtf8(String string);
}
