/*
 * Describes a navigation to the home destination with two independent flags: focusing the address
 * bar and scrolling to a collection. Both flags are copied into the Bundle under their own names
 * and are the only inputs to equality and hashing.
 */
package app.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class HomeFragmentAction implements NavDirections {
    public final boolean focusOnAddressBar;
    public final boolean scrollToCollection;
    public final int actionId;

    public HomeFragmentAction() {
        // Both flags default to false.
        this(false, false);
    }

    public HomeFragmentAction(boolean focusOnAddressBar, boolean scrollToCollection) {
        super();

        this.focusOnAddressBar = focusOnAddressBar;
        this.scrollToCollection = scrollToCollection;
        this.actionId = 2131296362;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // Each flag is always written to the Bundle, so the destination can tell an explicit false
        // from a missing key.
        result.putBoolean("focusOnAddressBar", this.focusOnAddressBar);
        result.putBoolean("scrollToCollection", this.scrollToCollection);

        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HomeFragmentAction)) {
            return false;
        } else {
            HomeFragmentAction that = (HomeFragmentAction) other;
            // The first flags must match before the second pair is compared. A mismatch in either
            // pair gives false.
            return this.focusOnAddressBar == that.focusOnAddressBar ? this.scrollToCollection == that.scrollToCollection : false;
        }
    }

    @Override
    public int hashCode() {
        // 1231 stands for true and 1237 for false. For example, (true, false) gives 1231 * 31 +
        // 1237 = 39398, and (false, true) gives 1237 * 31 + 1231 = 39578, so the order of the
        // flags matters.
        return Boolean.hashCode(this.focusOnAddressBar) * 31 + Boolean.hashCode(this.scrollToCollection);
    }

    public String toString() {
        return "ActionGlobalHome(focusOnAddressBar=" + this.focusOnAddressBar + ", scrollToCollection=" + this.scrollToCollection + ")";
    }
}
