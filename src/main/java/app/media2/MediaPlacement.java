/*
 * Immutable value that pairs a position string with selected and enabled flags. equals compares
 * all three fields, and hashCode mixes the same three.
 */
package app.media2;

import intrinsics.Intrinsics;
import app.media.StringUtils2;

public final class MediaPlacement {
    public final boolean isEnabled;
    public final boolean isSelected;
    public final String position;

    public MediaPlacement(String position2, boolean isSelected2, boolean isEnabled2) {
        // A null position throws here before any field is assigned, so position.hashCode() in
        // hashCode never runs on null.
        Intrinsics.checkNotNullParameter(position2, "position");
        this.isSelected = isSelected2;
        this.isEnabled = isEnabled2;
        this.position = position2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaPlacement)) {
            return false;
        }
        MediaPlacement mediaPlacement = (MediaPlacement) other;
        if (this.isSelected != mediaPlacement.isSelected) {
            return false;
        }
        if (this.isEnabled != mediaPlacement.isEnabled) {
            return false;
        }
        return Intrinsics.areEqual(this.position, mediaPlacement.position);
    }

    @Override
    public final int hashCode() {
        // The hash of isSelected times 31 goes through combineHash together with isEnabled, and
        // the hash of position is added on top.
        return this.position.hashCode() + StringUtils2.combineHash(Boolean.hashCode(this.isSelected) * 31, 31, this.isEnabled);
    }

    @Override
    public final String toString() {
        // Fields print in the order isSelected, isEnabled, position, which differs from the
        // constructor's position-first order.
        StringBuilder sb = new StringBuilder("MediaPlacement(isSelected=");
        sb.append(this.isSelected);
        sb.append(", isEnabled=");
        sb.append(this.isEnabled);
        sb.append(", position=");
        return StringUtils2.appendTo(sb, this.position, ")");
    }
}
