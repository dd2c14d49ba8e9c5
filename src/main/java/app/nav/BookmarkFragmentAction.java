/*
 * Describes a navigation that has no state. Every instance carries the same action id and the same
 * single currentRoot argument, so any two instances are equal.
 */
package app.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class BookmarkFragmentAction implements NavDirections {

    public BookmarkFragmentAction() {
    }

    /**
     * The int argument is ignored, and the result is the same as the no-argument form.
     */
    public BookmarkFragmentAction(int marker) {
    }

    @Override
    public int getActionId() {
        return 2131296351;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // currentRoot is a fixed literal. Callers cannot choose another root through this class.
        result.putString("currentRoot", "mobile______");

        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BookmarkFragmentAction)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is a fixed constant. This keeps it consistent with equals, which treats all
        // instances as equal.
        return -2091660606;
    }

    public String toString() {
        return "ActionGlobalBookmarkFragment(currentRoot=mobile______)";
    }

}
