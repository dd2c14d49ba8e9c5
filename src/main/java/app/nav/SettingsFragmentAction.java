/*
 * Describes a navigation to the settings destination. It can name a preference to scroll to. That
 * single optional string is sent under a snake-case key and decides equality and the hash.
 */
package app.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class SettingsFragmentAction implements NavDirections {
    public final String preferenceToScrollTo;
    /**
     * The constructor sets one constant here, and equality leaves it out.
     */
    public final int actionId;

    public SettingsFragmentAction() {
        // The default is no preference (null).
        this(null);
    }

    public SettingsFragmentAction(String preferenceToScrollTo) {
        super();

        this.preferenceToScrollTo = preferenceToScrollTo;
        this.actionId = 2131296368;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // The Bundle key uses snake_case, not the field's name.
        result.putString("preference_to_scroll_to", this.preferenceToScrollTo);

        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SettingsFragmentAction)) {
            return false;
        } else {
            SettingsFragmentAction that = (SettingsFragmentAction) other;

            // The null-safe check makes two instances with no preference equal.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.preferenceToScrollTo, that.preferenceToScrollTo)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        String preference = this.preferenceToScrollTo;
        // A null preference hashes to 0. Otherwise the string's own hash is used, so equal strings
        // give equal hashes.
        return preference == null ? 0 : preference.hashCode();
    }

    public String toString() {
        return "ActionGlobalSettingsFragment(preferenceToScrollTo=" + this.preferenceToScrollTo + ")";
    }

}
