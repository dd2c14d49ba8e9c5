/*
 * Navigation action from the app search screen to settings, carrying one optional preference key
 * that getArguments puts in a Bundle for the destination.
 */
package app.appsearch;


import android.os.Bundle;

import androidx.navigation.NavDirections;
import kotlin.jvm.internal.Intrinsics;

import com.talvono.browser.oversea.R;

public final class ActionAppSearchFragmentToSettingsFragment implements NavDirections {
    public final int actionId;
    public final String preferenceToScrollTo;

    public ActionAppSearchFragmentToSettingsFragment() {
        // The no-argument form passes null, so the bundle still gets the key, mapped to a null
        // string.
        this(null);
    }

    public ActionAppSearchFragmentToSettingsFragment(String preferenceToScrollTo) {
        this.preferenceToScrollTo = preferenceToScrollTo;
        this.actionId = R.id.action_appSearchFragment_to_settingsFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle data = new Bundle();
        // putString keeps a null value as a mapping, so the key is present in every returned
        // bundle.
        data.putString("preference_to_scroll_to", preferenceToScrollTo);
        return data;
    }

    @Override
    public final int getActionId() {
        return actionId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionAppSearchFragmentToSettingsFragment)) return false;

        // actionId is not compared because every instance is built with the same resource id; only
        // the preference key can differ.
        if (!Intrinsics.areEqual(preferenceToScrollTo, ((ActionAppSearchFragmentToSettingsFragment) other).preferenceToScrollTo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null key hashes to 0, which matches equals treating two null keys as equal.
        return preferenceToScrollTo == null ? 0 : preferenceToScrollTo.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("ActionAppSearchFragmentToSettingsFragment(preferenceToScrollTo=").append(preferenceToScrollTo).append(")").toString();
    }
}
