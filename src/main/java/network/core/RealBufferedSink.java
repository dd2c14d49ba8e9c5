/*
 * Buffers writes in memory in front of a DataSink, forwarding complete segments after each write
 * and the remaining bytes on flush or close. Every write method, flush and emitCompleteSegments
 * throw IllegalStateException once closed, while close itself may be repeated.
 */
package network.core;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements JsonWriter {

    public final Buffer buffer = new Buffer();
    public final DataSink sink;
    public boolean closed;

    public RealBufferedSink(DataSink sink) {
        this.sink = sink;
    }

    @Override
    public void write2(long byteCount, Buffer source) {
        if (closed) throw new IllegalStateException("closed");
        buffer.write2(byteCount, source);
        // Only the bytes counted by completeSegmentByteCount go downstream now; a partial tail
        // waits, so small writes are batched.
        emitCompleteSegments();
    }

    @Override
    public Timeout timeout() {
        return sink.timeout();
    }

    @Override
    public void close() {
        if (closed) return;
        Throwable thrown = null;
        // Leftover bytes are written, then the sink is closed even if that write failed; the first
        // throwable is kept and rethrown only after closed is set, so a later close does nothing.
        try {
            if (buffer.size > 0) sink.write2(buffer.size, buffer);
        } catch (Throwable e) {
            thrown = e;
        }

        try {
            sink.close();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }

        closed = true;
        if (thrown != null) Util.sneakyRethrow(thrown);
    }

    @Override
    public JsonWriter writeUtf8(String string) {
        if (closed) throw new IllegalStateException("closed");
        buffer.writeUtf8Range(0, string.length(), string);
        return emitCompleteSegments();
    }

    @Override
    public void flush() {
        if (closed) throw new IllegalStateException("closed");
        // Unlike a write, flush drains the partial tail too before flushing the sink.
        if (buffer.size > 0) {
            sink.write2(buffer.size, buffer);
        }
        sink.flush();
    }

    public JsonWriter emitCompleteSegments() {
        if (closed) throw new IllegalStateException("closed");
        long byteCount = buffer.completeSegmentByteCount();
        if (byteCount > 0) sink.write2(byteCount, buffer);
        return this;
    }

    @Override
    public int write(ByteBuffer source) {
        if (closed) {
            throw new IllegalStateException("closed");
        } else {
            // The count returned is what the buffer accepted from the ByteBuffer, not what reached
            // the sink.
            int result = this.buffer.write(source);
            emitCompleteSegments();
            return result;
        }
    }

    public JsonWriter write3(byte[] source) {
        if (closed) throw new IllegalStateException("closed");
        buffer.write3(source);
        return emitCompleteSegments();
    }

    public JsonWriter writeInt(int i) {
        if (closed) throw new IllegalStateException("closed");
        buffer.writeInt(i);
        return emitCompleteSegments();
    }

    @Override
    public boolean isOpen() {
        return !closed;
    }

    public JsonWriter writeShort(int s) {
        if (closed) throw new IllegalStateException("closed");
        buffer.writeShort(s);
        return emitCompleteSegments();
    }

    @Override
    public String toString() {
        return "buffer(" + sink + ")";
    }
}
