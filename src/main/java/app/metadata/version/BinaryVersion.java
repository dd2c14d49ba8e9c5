/*
 * Holds a version as an int array and reads one from a stream laid out as a count followed by that
 * many ints. LATEST is 1.0.7.
 */
package app.metadata.version;

import N7.a_2;

import Q6.o_2;
import Q6.x_2;

import d7.f_2;

import j7.d_2;
import j7.e_2;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class BinaryVersion extends a_2 {

    public static final BinaryVersion LATEST;

    static {
        LATEST = new BinaryVersion(1, 0, 7);
        new BinaryVersion();
    }

    public BinaryVersion(int... numbers) {
        // The array is copied before it reaches the superclass.
        super(Arrays.copyOf(numbers, numbers.length));
        f_2.e(numbers, "numbers");
    }

    public static final class VersionReader {

        public static BinaryVersion readVersion(InputStream inputStream) {
            try {
                DataInputStream inp = new DataInputStream(inputStream);
                // Range 1..count; a count of 0 or below gives an empty range and an empty version.
                // Example: ints 3, 1, 0, 7 give version 1.0.7.
                d_2 range = new j7.f_2(1, inp.readInt(), 1);
                ArrayList<Integer> arrayList = new ArrayList<>(o_2.b0(range, 10));
                Iterator iterator = range.iterator();
                while (((e_2) iterator).c) {
                    x_2 it = (x_2) iterator;
                    // The index is not used; each pass only reads the next big-endian int.
                    it.a();
                    arrayList.add(inp.readInt());
                }
                int[] array = kotlin.collections.a_2.V0(arrayList);
                BinaryVersion result = new BinaryVersion(Arrays.copyOf(array, array.length));
                return result;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions from the stream without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
