/*
 * Describes a navigation to a screenshot destination carrying two optional capture paths, a normal
 * one and a long one. The constructor fixes the action id. getArguments sends both paths under
 * snake-case keys, and equality and hashing use only the paths, in field order.
 */
package app.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class ScreenshotFragmentAction implements NavDirections {
    public final String normalCapturePath;
    public final String longCapturePath;
    /**
     * The constructor always assigns the same constant here. equals does not read it.
     */
    public final int actionId;

    public ScreenshotFragmentAction() {
        // Both paths default to null, which the destination receives as keys with null values.
        this(null, null);
    }

    public ScreenshotFragmentAction(String normalCapturePath, String longCapturePath) {
        super();

        this.normalCapturePath = normalCapturePath;
        this.longCapturePath = longCapturePath;
        this.actionId = 2131296366;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // The Bundle keys are snake_case, while the field names are camelCase. Keep the keys as
        // the destination expects them when renaming the fields.
        result.putString("normal_capture_path", this.normalCapturePath);
        result.putString("long_capture_path", this.longCapturePath);

        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ScreenshotFragmentAction)) {
            return false;
        } else {
            ScreenshotFragmentAction that = (ScreenshotFragmentAction) other;

            // Paths are compared null-safely, normal path first and then long path.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.normalCapturePath, that.normalCapturePath)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.longCapturePath, that.longCapturePath)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        String path = this.normalCapturePath;
        // The hash is hash(normal) * 31 + hash(long), with null counted as 0. If the two path
        // values are swapped, the hash usually changes, which matches equals treating the swapped
        // instances as different.
        int hash = path == null ? 0 : path.hashCode();
        path = this.longCapturePath;
        return hash * 31 + (path == null ? 0 : path.hashCode());
    }

    public String toString() {
        return "ActionGlobalScreenshotFragment(normalCapturePath=" + this.normalCapturePath + ", longCapturePath=" + this.longCapturePath + ")";
    }

}
