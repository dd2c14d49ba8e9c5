/*
 * Defines ordered priority levels, each an integer rank plus an inclusive flag, with shared
 * constants and a rank-ordered table.
 */
package app.priority;

public final class Level2 {

    //@formatter:off
    public static final Level2 NONE       = new Level2(0, false);
    public static final Level2 PRIMARY    = new Level2(2, false);
    public static final Level2 SECONDARY  = new Level2(4, false);
    public static final Level2 TERTIARY   = new Level2(6, false);
    public static final Level2 QUATERNARY = new Level2(9, true);

    /**
     * Ascends by level, 0 to 10; level 10 appears once per flag value.
     */
    public static final Level2[] VALUES = {
            NONE,
            new Level2(1, true),
            PRIMARY,
            new Level2(3, true),
            SECONDARY,
            new Level2(5, true),
            TERTIARY,
            new Level2(7, true),
            new Level2(8, false),
            QUATERNARY,
            new Level2(10, false),
            new Level2(10, true),
    };
    //@formatter:on

    public final int level;
    public final boolean inclusive;

    public Level2(final int level, final boolean inclusive) {
        this.level = level;
        this.inclusive = inclusive;
    }

    /**
     * Any higher level is covered; an equal level is covered only when this is non-inclusive or is
     * QUATERNARY, so PRIMARY covers level 2 but the inclusive level 1 entry does not cover level
     * 1.
     */
    public final boolean covers(final Level2 other) {
        return other.level > level
               || (!inclusive || this == QUATERNARY) && other.level == level;
    }
}
