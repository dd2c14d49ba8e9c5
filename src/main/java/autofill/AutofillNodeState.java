/*
 * A stateless value type: equals returns true for any two AutofillNodeState instances, since
 * comparing null with null always succeeds, and hashCode is always 0, matching equals.
 */
package autofill;

import kotlin.jvm.internal.Intrinsics;

public final class AutofillNodeState {
    public final int hashCode() {
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AutofillNodeState)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, null)) {
            return false;
        }
        return true;
    }
}
