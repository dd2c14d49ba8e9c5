/*
 * Every instance equals every other ContentDataType, hashes to 0 and prints as
 * 'ContentDataType(dataType=0)', so instances are interchangeable.
 */
package autofill;

import org.jetbrains.annotations.NotNull;

public final class ContentDataType {

    public final boolean equals(Object other) {
        if (!(other instanceof ContentDataType)) {
            return false;
        }
        return true;
    }

    @NotNull
    public final String toString() {
        return "ContentDataType(dataType=" + 0 + ')';
    }

    public final int hashCode() {
        int dataType = 0;
        return dataType;
    }
}
