/*
 * Defines access modes carrying cacheable and persistent flags, with named constants and a table
 * of five modes.
 */
package app.priority;

public final class Mode {

    //@formatter:off
    public static final Mode NONE               = new Mode(0, true, false);
    public static final Mode LOW                = new Mode(2, false, false);
    public static final Mode MEDIUM             = new Mode(3, true, false);
    public static final Mode HIGH               = new Mode(4, true, false);
    public static final Mode[] VALUES           = {NONE, new Mode(1, true, true), LOW, MEDIUM, HIGH};
    //@formatter:on

    public final boolean cacheable;
    public final boolean persistent;

    /**
     * The integer rank is accepted but discarded, so modes differ only by their two flags.
     */
    public Mode(final int __, final boolean cacheable, final boolean persistent) {
        this.cacheable = cacheable;
        this.persistent = persistent;
    }
}
