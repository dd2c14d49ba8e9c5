/*
 * Pair of long values shown as numerator/denominator, for example "1/60". Nothing reduces or
 * checks them, so a zero denominator is kept as is.
 */
package app.camera;

public final class LongRational {

    public final long numerator;

    public final long denominator;

    public LongRational(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public final String toString() {
        return this.numerator + "/" + this.denominator;
    }
}
