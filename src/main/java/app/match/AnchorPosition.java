/*
 * Models where an anchor sits: at the beginning, at the end, or at a given integer offset.
 */
package app.match;

import app.bridge.ItemInflater;

public abstract class AnchorPosition {

    /**
     * Beginning and Ending are single shared instances without an equals override, so they compare
     * by identity.
     */
    public static final class Beginning extends AnchorPosition {
        public static final Beginning INSTANCE = new Beginning();
    }

    public static final class Ending extends AnchorPosition {
        public static final Ending INSTANCE = new Ending();
    }

    public static final class Offset extends AnchorPosition {

        public final int value;

        public Offset(int value) {
            this.value = value;
        }

        /**
         * Offsets are equal when their values match, so Offset(3) equals another Offset(3) and
         * hashes the same.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Offset)) return false;
            return value == ((Offset) obj).value;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(value);
        }

        @Override
        public String toString() {
            return ItemInflater.appendToString(new StringBuilder("Offset(value="), value, ')');
        }
    }
}
