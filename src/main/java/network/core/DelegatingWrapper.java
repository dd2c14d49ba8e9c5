/*
 * Base class for streams that wrap another TimedStream. It forwards the timeout and close to the
 * wrapped stream, while subclasses implement the rest of the interface.
 */
package network.core;

import java.io.IOException;

public abstract class DelegatingWrapper implements TimedStream {
    public final TimedStream delegate;

    public DelegatingWrapper(TimedStream delegate) {
        // A null delegate is rejected at construction, so every forwarding call can dereference it
        // without a check.
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    @Override
    public final Timeout getTimeout() {
        return delegate.getTimeout();
    }
    @Override
    public void close() throws IOException {
        delegate.close();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '(' + delegate.toString() + ')';
    }
}
