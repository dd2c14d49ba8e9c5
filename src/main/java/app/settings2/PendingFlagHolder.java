/*
 * Process-wide pending flag, false at start; AtomicBoolean lets threads test and set it
 * atomically.
 */
package app.settings2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PendingFlagHolder {

    public static volatile AtomicBoolean pending = new AtomicBoolean(false);
}
