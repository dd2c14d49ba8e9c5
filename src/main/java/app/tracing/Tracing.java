/*
 * Reports whether Android system tracing is currently enabled, via Trace.isEnabled.
 */
package app.tracing;

import android.os.Trace;

public final class Tracing {
    public static boolean isTracingEnabled() {
        return Trace.isEnabled();
    }
}
