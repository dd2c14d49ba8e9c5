/*
 * Describes navigation to settings, optionally naming a preference to scroll to. The no-argument
 * constructor passes null, and putString still stores the key with a null value. Equality and
 * hashing depend only on that preference key.
 */
package app.browser.fragments;

import android.os.Bundle;

import app.media.StringUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class ToSettingsNavAction implements androidx.navigation.NavDirections {
    public final String preferenceToScrollTo;
    /**
     * Every constructor sets actionId to the same constant, so it plays no part in equals or
     * hashCode.
     */
    public final int actionId;

    public ToSettingsNavAction() {
        this((String) null);
    }

    public ToSettingsNavAction(String preferenceToScrollTo) {
        this.preferenceToScrollTo = preferenceToScrollTo;
        actionId = 2131296341;
    }

    @Override
    public final int getActionId() {
        return actionId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("preference_to_scroll_to", preferenceToScrollTo);
        return bundle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToSettingsNavAction)) return false;
        ToSettingsNavAction action = (ToSettingsNavAction) other;
        return Intrinsics.areEqual(preferenceToScrollTo, action.preferenceToScrollTo);
    }

    @Override
    public final int hashCode() {
        String prefHash = preferenceToScrollTo;
        // A null key hashes to 0, so all no-argument instances are equal and share one hash.
        return prefHash == null ? 0 : prefHash.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionBrowserFragmentToSettingsFragment(preferenceToScrollTo=");
        return StringUtils2.appendAndToString(sb, preferenceToScrollTo, ")");
    }
}
