/*
 * Rounds a float up to an int: 2.1f gives 3, and -2.7f gives -2.
 */
package app.util3;

public final class FloatMath {

    public static final int ceilToInt(float value) {
        return Math.round((float) Math.ceil(value));
    }
}
