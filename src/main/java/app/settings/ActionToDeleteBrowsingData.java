/*
 * Navigation directions with no state of their own. Every instance gives the same argument bundle,
 * holding source 0, and the same fixed action id, so all instances compare equal and share one
 * hash code.
 */
package app.settings;

import android.os.Bundle;

public final class ActionToDeleteBrowsingData implements androidx.navigation.NavDirections {
    public ActionToDeleteBrowsingData() {
    }

    // The source argument is ignored; this action always uses 0.
    public ActionToDeleteBrowsingData(int source) {
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The key "source" always carries 0, whatever value the one-argument constructor was
        // given.
        bundle.putInt("source", 0);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return 2131296387;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionToDeleteBrowsingData)) {
            return false;
        }
        // Any other instance is equal, because no field is compared.
        return true;
    }

    @Override
    public final int hashCode() {
        // This is the hash of the constant 0, so it stays consistent with equals treating all
        // instances as equal.
        return Integer.hashCode(0);
    }

    @Override
    public final String toString() {
        return "ActionSettingsFragmentToDeleteBrowsingDataFragment(source=0)";
    }
}
