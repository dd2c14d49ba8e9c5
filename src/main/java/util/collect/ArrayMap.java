/*
 * A map-like container that keeps each key's hash code in an int array and keys and values
 * interleaved in one Object array, with key i at index 2i and its value at 2i+1. Lookups
 * binary-search the hash array and then scan the neighbouring entries that share the same hash.
 * equals, hashCode and toString read only the first size entries. Instances start with the shared
 * empty arrays from ArrayMapUtils and a size of 0.
 */
package util.collect;

import internal.Intrinsics;

import java.util.Map;

public final class ArrayMap<K, V> {

    /**
     * hashes[i] is the hash of the key at array[2*i], and it must stay in ascending order for the
     * binary search to work; hashCode also relies on it.
     */
    public final int[] hashes;

    public final Object[] array;

    public final int size;

    public ArrayMap() {
        this(0);
    }

    public ArrayMap(int capacity) {
        hashes = ArrayMapUtils.EMPTY_HASHES;
        array = ArrayMapUtils.EMPTY_ARRAY;
        size = 0;
    }

    /**
     * Returns the entry index of key among the entries whose stored hash equals hash, or a
     * negative ~insertion point if the key is absent. Callers pass key.hashCode() as hash, as
     * equals does.
     */
    public final int indexOf(int hash, Object key) {
        int count = size;
        if (count == 0) {
            return ~0;
        }
        // A negative result from the search means no entry has this hash, and it is returned
        // unchanged.
        int index = ArrayMapUtils.binarySearch(count, hash, hashes);
        if (index < 0 || Intrinsics.areEqual(key, array[index << 1])) {
            return index;
        }
        // Several keys can share one hash, so the run of equal hashes is scanned forward and then
        // backward from the probe. end stops just past the run, which is where a new key with this
        // hash would be inserted.
        int end = index + 1;
        while (end < count && hashes[end] == hash) {
            if (Intrinsics.areEqual(key, array[end << 1])) {
                return end;
            }
            end++;
        }
        int start = index - 1;
        while (start >= 0 && hashes[start] == hash) {
            if (Intrinsics.areEqual(key, array[start << 1])) {
                return start;
            }
            start--;
        }
        // For example, with hashes [5, 7, 7, 9] and neither key of hash 7 equal to key, the
        // forward scan stops at end 3 and the backward scan finds nothing, so the result is ~3 =
        // -4.
        return ~end;
    }

    /**
     * Same search for the null key, which is stored under hash 0 and matched with == null rather
     * than equals.
     */
    public final int indexOfNull() {
        int count = size;
        if (count == 0) {
            return ~0;
        }
        int index = ArrayMapUtils.binarySearch(count, 0, hashes);
        if (index < 0 || array[index << 1] == null) {
            return index;
        }
        int end = index + 1;
        while (end < count && hashes[end] == 0) {
            if (array[end << 1] == null) {
                return end;
            }
            end++;
        }
        int start = index - 1;
        while (start >= 0 && hashes[start] == 0) {
            if (array[start << 1] == null) {
                return start;
            }
            start--;
        }
        return ~end;
    }

    @Override
    public final boolean equals(Object obj) {
        int count;
        int keyIndex;
        Object otherValue;
        if (this == obj) {
            return true;
        }
        try {
            int i = 0;
            if (obj instanceof ArrayMap) {
                count = size;
                if (count != ((ArrayMap) obj).size) {
                    return false;
                }
                while (i < count) {
                    Object[] entries = array;
                    int keySlot = i << 1;
                    Object key = entries[keySlot];
                    Object value = entries[keySlot + 1];
                    // A null key needs indexOfNull, because key.hashCode() would throw.
                    int index = key == null ? ((ArrayMap) obj).indexOfNull() : ((ArrayMap) obj).indexOf(key.hashCode(), key);
                    if (index >= 0) {
                        otherValue = ((ArrayMap) obj).array[(index << 1) + 1];
                    } else {
                        otherValue = null;
                    }
                    // A null otherValue also results when the key is missing, so a null value
                    // matches only if a repeated lookup shows the other map really holds the key.
                    if (value == null) {
                        if (otherValue == null) {
                            if (key == null) {
                                keyIndex = ((ArrayMap) obj).indexOfNull();
                            } else {
                                keyIndex = ((ArrayMap) obj).indexOf(key.hashCode(), key);
                            }
                            if (keyIndex < 0) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else if (!value.equals(otherValue)) {
                        return false;
                    }
                    i++;
                }
                return true;
            } else if (obj instanceof Map) {
                if (size != ((Map) obj).size()) {
                    return false;
                }
                count = size;
                while (i < count) {
                    Object[] entries = array;
                    int keySlot = i << 1;
                    Object key = entries[keySlot];
                    Object value = entries[keySlot + 1];
                    Object mapValue = ((Map) obj).get(key);
                    if (value == null) {
                        if ((mapValue == null)) {
                            if (!((Map) obj).containsKey(key)) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else if (!value.equals(mapValue)) {
                        return false;
                    }
                    i++;
                }
                return true;
            } else {
                return false;
            }
        } catch (NullPointerException | ClassCastException unused) {
        }
        // A map whose get or containsKey throws NullPointerException or ClassCastException for one
        // of these keys counts as unequal.
        return false;
    }

    @Override
    public final int hashCode() {
        // Sums hashes[i] XOR the value's hash (0 for null) over the entries, matching the
        // java.util.Map rule of summing key^value per entry. For example, a key hash of 3 and a
        // value hash of 5 add 6.
        int valueSlot;
        int result;
        int[] hashArray = hashes;
        Object[] entries = array;
        int count = size;
        result = 0;
        valueSlot = 1;
        for (int i = 0; i < count; i++) {
            Object value = entries[valueSlot];
            result += (value != null ? value.hashCode() : 0) ^ hashArray[i];
            valueSlot += 2;
        }
        return result;
    }

    @Override
    public final String toString() {
        if (size <= 0) {
            return "{}";
        }
        // Presizes the builder at 28 characters per entry to limit regrowth.
        StringBuilder stringBuilder = new StringBuilder(size * 28);
        stringBuilder.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            Object[] entries = array;
            int keySlot = i << 1;
            Object key = entries[keySlot];
            // A map that contains itself as a key or value prints "(this Map)" instead of
            // recursing without end.
            if (key != this) {
                stringBuilder.append(key);
            } else {
                stringBuilder.append("(this Map)");
            }
            stringBuilder.append('=');
            Object value = entries[keySlot + 1];
            if (value != this) {
                stringBuilder.append(value);
            } else {
                stringBuilder.append("(this Map)");
            }
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
