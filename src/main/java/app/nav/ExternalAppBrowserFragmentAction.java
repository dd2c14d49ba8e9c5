/*
 * Describes a navigation to an external-app browser destination. It carries an optional session id
 * and an optional manifest string. getArguments copies both into a new Bundle each time. equals
 * compares the two strings null-safely, and hashCode mixes them in declaration order.
 */
package app.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class ExternalAppBrowserFragmentAction implements NavDirections {
    public final String activeSessionId;
    public final String webAppManifest;
    /**
     * The action id is fixed in the constructor and excluded from equality.
     */
    public final int actionId;

    public ExternalAppBrowserFragmentAction() {
        // Both arguments default to null. Two default instances are equal and hash to 0.
        this(null, null);
    }

    public ExternalAppBrowserFragmentAction(String activeSessionId, String webAppManifest) {
        super();

        this.activeSessionId = activeSessionId;
        this.webAppManifest = webAppManifest;
        this.actionId = 2131296359;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        result.putString("activeSessionId", this.activeSessionId);
        // The manifest is sent as a plain string under webAppManifest. A null value still creates
        // the key.
        result.putString("webAppManifest", this.webAppManifest);

        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ExternalAppBrowserFragmentAction)) {
            return false;
        } else {
            ExternalAppBrowserFragmentAction that = (ExternalAppBrowserFragmentAction) other;

            // Each field is compared null-safely in turn, and the first mismatch returns false.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.activeSessionId, that.activeSessionId)) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.webAppManifest, that.webAppManifest)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash is hash(session) * 31 + hash(manifest), with null counted as 0. For example,
        // session null with manifest "a" gives 0 * 31 + 97 = 97, but session "a" with manifest
        // null gives 3007.
        String value = this.activeSessionId;
        int hash = value == null ? 0 : value.hashCode();
        value = this.webAppManifest;
        return hash * 31 + (value == null ? 0 : value.hashCode());
    }

    public String toString() {
        return "ActionGlobalExternalAppBrowser(activeSessionId=" + this.activeSessionId + ", webAppManifest=" + this.webAppManifest + ")";
    }

}
