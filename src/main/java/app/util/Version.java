/*
 * Immutable major.minor.patch version whose parts each fit in one byte. The parts are packed into
 * one int, which drives comparison, equality and hashing.
 */
package app.util;

import d7.f_2;

public final class Version implements Comparable {
    public static final Version DEFAULT = new Version(2, 1, 20);
    public final int major;
    public final int minor;
    public final int packed;
    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // The check runs after the fields are set, but the throw keeps an out-of-range object from
        // escaping; a part of 256 already fails.
        if (major < 0 || major >= 256 || minor < 0 || minor >= 256 || patch < 0 || patch >= 256) {
            String message = "Version components are out of range: " + major + "." + minor + "." + patch;
            throw new IllegalArgumentException(message.toString());
        }
        // Each part takes its own byte, so 2.1.20 packs to 131072 + 256 + 20 = 131348, and packed
        // order matches part-by-part order.
        this.packed = (minor << 8) + (major << 16) + patch;
    }

    @Override
    public final int compareTo(Object obj) {
        Version other = (Version) obj;
        f_2.e(other, "other");
        // Packed values stay below 2^24, so the subtraction cannot overflow; a negative result
        // means this version is older.
        return this.packed - other.packed;
    }

    @Override
    public final boolean equals(Object obj) {
        Version other;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Version) {
            other = (Version) obj;
        } else {
            other = null;
        }
        if (other == null) {
            return false;
        }
        return this.packed == other.packed;
    }

    @Override
    public final int hashCode() {
        return this.packed;
    }

    @Override
    public final String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
