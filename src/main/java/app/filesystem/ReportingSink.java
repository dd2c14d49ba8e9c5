/*
 * Forwards writes, flushes and closes to a wrapped sink, but turns each IOException into a call to
 * the reporter instead of throwing it. After the first failure the sink stays failed: later writes
 * drop their bytes, while flush and close still reach the delegate.
 */
package app.filesystem;

import Bb.Buffer;
import Bb.ForwardingSink;
import Bb.Sink;

import app.browser.CallbackDispatcher2;

import java.io.IOException;

public final class ReportingSink extends ForwardingSink {

    /**
     * Set by any caught IOException and never cleared.
     */
    public boolean failed;
    public final CallbackDispatcher2 reporter;

    public ReportingSink(Sink delegate, CallbackDispatcher2 reporter) {
        super(delegate);
        this.reporter = reporter;
    }

    @Override
    public final void close() {
        try {
            // Lets the IOException handler compile when the call declares no checked exception.
            if (false) {
                throw (IOException) null;
            }
            super.close();
        } catch (IOException e) {
            this.failed = true;
            this.reporter.reportError(e);
        }

    }

    @Override
    public final void flush() {
        try {
            if (false) {
                throw (IOException) null;
            }
            super.flush();
        } catch (IOException e) {
            this.failed = true;
            this.reporter.reportError(e);
        }

    }

    @Override
    public final void write(Buffer source, long byteCount) {
        if (this.failed) {
            // The bytes are still consumed from the source buffer, so the caller sees a normal
            // write of byteCount bytes.
            source.skip(byteCount);
        } else {
            try {
                if (false) {
                    throw (IOException) null;
                }
                super.write(source, byteCount);
            } catch (IOException e) {
                this.failed = true;
                this.reporter.reportError(e);
            }

        }
    }

}
