/*
 * Pairs two byte arrays as firstPart and secondPart, alongside shared constants: a one-byte array,
 * a list holding "*", and the Kotlin empty list.
 */
package app.match;

import stats.StatsReporter;

import java.util.List;

import kotlin.collections.EmptyList;

public final class ByteKeyPair {

    public static final byte[] ASTERISK_BYTES = {42};

    public static final List<String> WILDCARD_LIST = StatsReporter.listOf("*");

    public static final EmptyList EMPTY_LIST = EmptyList.INSTANCE;

    public final byte[] firstPart;

    public final byte[] secondPart;

    /**
     * The arrays are stored as given, not copied, so later writes by the caller show through.
     */
    public ByteKeyPair(byte[] firstPart, byte[] secondPart) {
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }
}
