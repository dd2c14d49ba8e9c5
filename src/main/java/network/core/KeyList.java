package network.core;

import com.huawei.hms.network.embedded.kd;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.RandomAccess;

/**
 * A random-access list view over an array of encoded keys.
 */
public final class KeyList extends AbstractList implements RandomAccess {


    public final kd[] keys;

    /**
     * Stores the given array itself, so later changes to it show through get and size.
     */
    public KeyList(kd[] encodedBytes) {
        this.keys = encodedBytes;
    }

    /**
     * Returns the element as stored; set and add fall back to AbstractList, which rejects them.
     */
    @Override
    public final Object get(int index) {
        return keys[index];
    }

    @Override
    public final int size() {
        return keys.length;
    }


    public static final int DEFAULT_TYPE = 0;

    /**
     * Write the position that should come next in a trie.
     *
     * @param offset  The byte offset at which the trie written due to this call is expected to start.
     * @param trie    The buffer to write to.
     * @param depth   refers to the bytes of the keys.
     * @param keys    The keys for this node exactly as encoded in the file.
     * @param offsets offsets into data for key values
     * @param from    inclusive index into keys/offsets from where to write
     * @param to      exclusive index into keys/offsets where to stop writing their
     */
    public static void writeTrie(long offset, Buffer trie, int depth, ArrayList keys, int from, int to,
                          ArrayList offsets) {

        // Requires a nonempty range where every key's m() is at least depth. Keys sharing i(depth)
        // must be adjacent, because runs are found by comparing neighbours.
        if (from >= to) {
            throw new AssertionError();
        }
        for (int i = from; i < to; i++) {
            if (((kd) keys.get(i)).m() < depth) {
                throw new AssertionError();
            }
        }

        kd minKey = (kd) keys.get(from);
        kd maxKey = (kd) keys.get(to - 1);

        // Stays -1 and is written as such when no key ends at this depth.
        int offsetLength = -1;
        int prefixLength = 0;
        // Only the first key is checked, so a key ending at depth must sort first in the range.
        if (depth == minKey.m()) {
            // The key ending at this depth supplies this node's value.
            offsetLength = (Integer) offsets.get(from++);
            minKey = (kd) keys.get(from);
        }
        if (minKey.i(depth) != maxKey.i(depth)) {
            int selectChoiceCount = 1;
            for (int i = from + 1; i < to; i++) {

                int currIndex = i - 1;
                if (((kd) keys.get(currIndex)).i(depth) != ((kd) keys.get(i)).i(depth)) {
                    selectChoiceCount++;
                }
            }

            // First child position: 2 header ints, then one choice int and one entry int per
            // distinct value. E.g. offset 10, empty trie, 3 choices: 10 + 0 + 2 + 3 + 3 = 18.
            final long childCount =
                    offset + (int) (trie.size / 4L) + 2 + selectChoiceCount + selectChoiceCount;

            // A positive count marks a select node; a prefix node writes its negated prefix length
            // here instead.
            trie.writeInt(selectChoiceCount);
            trie.writeInt(offsetLength);

            for (int i = from; i < to; i++) {
                byte rangeByte = ((kd) keys.get(i)).i(depth);
                if (i == from || rangeByte != ((kd) keys.get(i - 1)).i(depth)) {
                    // Masked so values 128 to 255 are written as positive ints, not sign-extended.
                    trie.writeInt(rangeByte & 0xff);
                }
            }

            // Children go to a separate buffer appended after every entry, which is why their
            // positions start at childCount.
            Buffer childBytes = new Buffer();
            int currFrom = from;
            while (currFrom < to) {
                byte rangeByte = ((kd) keys.get(currFrom)).i(depth);

                int currTo = to;
                for (int i = currFrom + 1; i < to; i++) {
                    if (rangeByte != ((kd) keys.get(i)).i(depth)) {
                        currTo = i;
                        break;
                    }
                }

                if (currFrom + 1 == currTo && depth + 1 == ((kd) keys.get(currFrom)).m()) {
                    // We were able to reach the end of an string: trie node is a single value.
                    trie.writeInt((Integer) offsets.get(currFrom));
                } else {
                    // Write the negated position of the next trie node, which is written to
                    // childBytes and appended to trie afterwards.
                    int top = (int) (childBytes.size / 4L);
                    long temp = (int) childCount + top;

                    int targetCount = (int) temp * -1;
                    trie.writeInt(targetCount);
                    // The child is written at the position just computed, because top was read
                    // before this call grows childBytes.
                    writeTrie(childCount, childBytes, depth + 1, keys, currFrom, currTo, offsets);
                }

                currFrom = currTo;
            }
            trie.write(childBytes.size, childBytes);
        } else {
            // Strip off the common prefix.
            int begin = depth;
            // Bounded by the shorter key so i() is never asked past either key's m().
            int end1 = Math.min(minKey.m(), maxKey.m());
            for (int i = begin; i < end1; i++) {
                if (minKey.i(i) != maxKey.i(i)) {
                    break;
                }
                prefixLength++;
            }
            // Emit the prefix (negative length) and the anchor (offset).
            long childCount =
                    offset + (int) (trie.size / 4L) + 2 + prefixLength + 1;
            // Child follows the 2 header ints, the prefix values and one entry int. E.g. offset 0,
            // empty trie, prefix 4: 0 + 0 + 2 + 4 + 1 = 7.
            trie.writeInt(-prefixLength);
            trie.writeInt(offsetLength);
            int i = depth;
            while (i < depth + prefixLength) {
                trie.writeInt(minKey.i(i) & 0xff);
                i++;
            }
            // A single remaining key must end exactly after the prefix; its offset is stored in
            // place of a child.
            if (from + 1 == to) {
                if ((depth + prefixLength) != ((kd) keys.get(from)).m()) {
                    throw new AssertionError();
                }
                trie.writeInt((Integer) offsets.get(from));
            } else {
                // Write the negated position of the child node.
                Buffer childBytes = new Buffer();
                // childBytes is still empty here, so this is childCount negated.
                trie.writeInt((int) ((int) (childBytes.size / 4L) + childCount) * -1);
                writeTrie(
                        childCount, childBytes, depth + prefixLength, keys, from, to, offsets);
                trie.write(childBytes.size, childBytes);
            }
        }
    }

}
