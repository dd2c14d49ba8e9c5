/*
 * Wraps an int whose 32 bits are read as an unsigned number for ordering and printing.
 */
package app.util;

import d7.f_2;

public final class UInt implements Comparable {
    public final int value;

    public UInt(int value) {
        this.value = value;
    }

    // Unsigned comparison: flipping the sign bit maps the unsigned order onto the signed one.
    @Override
    public final int compareTo(Object obj) {
        int other = ((UInt) obj).value;
        // For example, -1 becomes 0x7FFFFFFF and 0 becomes Integer.MIN_VALUE, so -1 ranks as the
        // largest value.
        return f_2.f(this.value ^ Integer.MIN_VALUE, other ^ Integer.MIN_VALUE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof UInt) || this.value != ((UInt) obj).value) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Masking into a long prints -1 as 4294967295.
        return String.valueOf(this.value & 0xffffffffL);
    }
}
