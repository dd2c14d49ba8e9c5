/*
 * Describes a navigation with no state that always sends source = 1. Every instance has the same
 * action id and arguments, so all instances compare equal.
 */
package app.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class DeleteBrowsingDataFragmentAction implements NavDirections {

    @Override
    public int getActionId() {
        return 2131296357;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // source is fixed at 1. No constructor lets a caller set another value.
        result.putInt("source", 1);

        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DeleteBrowsingDataFragmentAction)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // This evaluates to 1 for every instance, which is consistent with equals returning true
        // for any two instances.
        return Integer.hashCode(1);
    }

    public String toString() {
        return "ActionGlobalDeleteBrowsingDataFragment(source=1)";
    }

    public DeleteBrowsingDataFragmentAction() {
    }

    public DeleteBrowsingDataFragmentAction(int marker) {
    }
}
