/*
 * Carries the two navigation arguments for the browser screen, an optional active session id and a
 * flag for external launches, and rebuilds them from a Bundle. Equality and hashing cover both
 * fields, so two instances with the same id and flag compare equal.
 */
package app.browser.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;
import app.nav.NavArgsHelper;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserFragmentArgs implements NavArgs {
    public final String activeSessionId;
    public final boolean fromExternal;

    /**
     * These defaults match a Bundle that has neither key: no session id and not external.
     */
    public BrowserFragmentArgs() {
        this(null, false);
    }

    public BrowserFragmentArgs(String activeSessionId, boolean fromExternal) {
        this.activeSessionId = activeSessionId;
        this.fromExternal = fromExternal;
    }

    public static final BrowserFragmentArgs fromBundle(Bundle bundle) {
        String activeSessionId;
        // The id is read only when the helper reports the key present; otherwise it stays null.
        if (NavArgsHelper.hasArgument(bundle, "bundle", BrowserFragmentArgs.class, "activeSessionId")) {
            activeSessionId = bundle.getString("activeSessionId");
        } else {
            activeSessionId = null;
        }
        // A missing flag key yields false, the same as the no-argument constructor.
        boolean fromExternal = bundle.containsKey("fromExternal") ? bundle.getBoolean("fromExternal") : false;
        return new BrowserFragmentArgs(activeSessionId, fromExternal);
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BrowserFragmentArgs)) {
            return false;
        }
        BrowserFragmentArgs browserFragmentArgs = (BrowserFragmentArgs)object;
        return Intrinsics.areEqual(activeSessionId, browserFragmentArgs.activeSessionId)
                && fromExternal == browserFragmentArgs.fromExternal;
    }

    public final int hashCode() {
        int n = activeSessionId == null ? 0 : activeSessionId.hashCode();
        // The result is 31 times the id hash plus the flag hash, and a null id contributes 0.
        return n * 31 + Boolean.hashCode(fromExternal);
    }

    public final String toString() {
        return "BrowserFragmentArgs(activeSessionId=" + activeSessionId + ", fromExternal=" + fromExternal + ")";
    }
}
