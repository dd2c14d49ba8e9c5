/*
 * Adapts input to the Source interface in one of two modes chosen by the constructor. Mode 1 reads
 * an InputStream straight into the buffer's tail segment under a plain Timeout. Mode 0 wraps
 * another WrappedSource and brackets each read and close with AsyncTimeout enter and exit. The
 * public read and close rethrow checked IOExceptions unchecked through sneakyThrow.
 */
package network.core;

import java.io.IOException;
import java.io.InputStream;

public final class WrappedSource implements Source {
    /**
     * The value is 1 for the InputStream form and 0 for the AsyncTimeout wrapper; source and inner
     * hold different types in each, and every method casts by this value.
     */
    public final int mode;

    public final Object source;

    public final Object inner;

    public WrappedSource(Timeout timeout, InputStream inputStream) {
        this.mode = 1;
        this.inner = timeout;
        this.source = inputStream;
    }

    public WrappedSource(AsyncTimeout asyncTimeout, WrappedSource wrappedSource) {
        this.mode = 0;
        this.source = asyncTimeout;
        this.inner = wrappedSource;
    }

    @Override // network.core.Source
    public final long read(long byteCount, Buffer buffer) {
        try {
            return readChecked(byteCount, buffer);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    private long readChecked(long byteCount, Buffer buffer) throws IOException {
        switch (this.mode) {
            case 0:
                return read0(byteCount, buffer);
            default:
                return read1(byteCount, buffer);
        }
    }

    private long read0(long byteCount, Buffer buffer) throws IOException {
        AsyncTimeout asyncTimeout = (AsyncTimeout) this.source;
        asyncTimeout.enter();
        boolean success = false;
        try {
            try {
                long read = ((WrappedSource) this.inner).readChecked(byteCount, buffer);
                success = true;
                return read;
            } catch (IOException e) {
                // A failure after the timeout fired is wrapped as the timeout exception; otherwise
                // the original exception propagates.
                throw asyncTimeout.timedOut() ? asyncTimeout.newTimeoutException(e) : e;
            }
        } finally {
            // Runs even on failure, telling exit whether the delegated call finished.
            asyncTimeout.exit(success);
        }
    }

    private long read1(long byteCount, Buffer buffer) throws IOException {
        try {
            ((Timeout) this.inner).throwIfReached();
            Segment writableSegment = buffer.writableSegment(1);
            // Caps the read at both byteCount and the room left in the 8192-byte segment: with
            // limit 8000 and byteCount 500, it reads at most 192 bytes.
            int read = ((InputStream) this.source).read(writableSegment.data, writableSegment.limit, (int) Math.min(byteCount, 8192 - writableSegment.limit));
            if (read == -1) {
                // At end of stream, a segment left empty is unlinked from the buffer and recycled,
                // so the buffer keeps no empty head.
                if (writableSegment.pos == writableSegment.limit) {
                    buffer.head = writableSegment.pop();
                    SegmentPool.recycle(writableSegment);
                }
                return -1L;
            }
            writableSegment.limit += read;
            buffer.size += read;
            return read;
        } catch (AssertionError e) {
            // Only an AssertionError with a cause and a message containing getsockname failed
            // becomes an IOException; any other is rethrown unchanged.
            if (e.getCause() == null || e.getMessage() == null || !e.getMessage().contains("getsockname failed")) {
                throw e;
            }
            throw new IOException(e);
        }
    }

    @Override // network.core.Source
    public final Timeout timeout() {
        switch (this.mode) {
            case 0:
                return (AsyncTimeout) this.source;
            default:
                return (Timeout) this.inner;
        }
    }

    @Override // network.core.Source
    public final void close() {
        try {
            closeChecked();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    private void closeChecked() throws IOException {
        switch (this.mode) {
            case 0:
                close0();
                return;
            default:
                close1();
                return;
        }
    }

    private void close0() throws IOException {
        AsyncTimeout asyncTimeout = (AsyncTimeout) this.source;
        asyncTimeout.enter();
        boolean success = false;
        try {
            try {
                ((WrappedSource) this.inner).closeChecked();
                success = true;
            } catch (IOException e) {
                throw asyncTimeout.timedOut() ? asyncTimeout.newTimeoutException(e) : e;
            }
        } finally {
            asyncTimeout.exit(success);
        }
    }

    private void close1() throws IOException {
        ((InputStream) this.source).close();
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                return "AsyncTimeout.source(" + ((WrappedSource) this.inner) + ")";
            default:
                return "source(" + ((InputStream) this.source) + ")";
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original exception is thrown as is; the return
        // type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
