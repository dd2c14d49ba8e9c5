/*
 * Wraps a mutable int count as a value: equality and hash code depend only on count, so counters
 * with equal counts are equal, and changing count of one held in a hash set changes its hash.
 */
package counter;

import app.bridge.ItemInflater;

public final class DeltaCounter {
    public int count = 0;

    public DeltaCounter() {
        this(0);
    }

    // The argument is stored as the counter's initial count.
    public DeltaCounter(int count) {
        this.count = count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return ItemInflater.appendAndBuild(new StringBuilder("DeltaCounter(count="), this.count, ')');
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeltaCounter)) {
            return false;
        }
        DeltaCounter other = (DeltaCounter) o;
        return this.count == other.count;
    }
}
