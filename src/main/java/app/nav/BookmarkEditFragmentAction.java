/*
 * Describes one navigation to an edit destination. It pairs a fixed action id with a Bundle of
 * arguments built on demand. Only guidToEdit varies; the snackbar-padding flag is always true.
 */
package app.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class BookmarkEditFragmentAction implements NavDirections {
    public final String guidToEdit;

    public BookmarkEditFragmentAction(String guidToEdit) {
        super();

        this.guidToEdit = guidToEdit;
    }

    @Override
    public int getActionId() {
        return 2131296350;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        result.putString("guidToEdit", this.guidToEdit);
        // The flag is a literal, not a field. So it is never compared or hashed, and every
        // instance sends true.
        result.putBoolean("requiresSnackbarPaddingForToolbar", true);

        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BookmarkEditFragmentAction)) {
            return false;
        } else {
            BookmarkEditFragmentAction that = (BookmarkEditFragmentAction) other;

            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.guidToEdit, that.guidToEdit)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // 1231 is Boolean.hashCode(true). The guid's hash is multiplied by 31 and the constant is
        // added to it.
        return Boolean.hashCode(true) + this.guidToEdit.hashCode() * 31;
    }

    public String toString() {
        return "ActionGlobalBookmarkEditFragment(guidToEdit=" + this.guidToEdit + ", requiresSnackbarPaddingForToolbar=" + true + ")";
    }

}
