/*
 * Closed set of render styles: each subclass has no state and one shared INSTANCE, and none
 * overrides equals, so styles are told apart by identity.
 */
package app.brileto;

public abstract class BrileToStyle {

    public static final class FullStyle extends BrileToStyle {

        public static final FullStyle INSTANCE = new FullStyle();
    }

    public static final class ShortStyle extends BrileToStyle {

        public static final ShortStyle INSTANCE = new ShortStyle();
    }

    public static final class CompactStyle extends BrileToStyle {

        public static final CompactStyle INSTANCE = new CompactStyle();
    }
}
