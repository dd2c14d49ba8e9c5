/*
 * Describes a navigation to a browser destination. It has the same two arguments and the same
 * value semantics as Browser2FragmentAction, but its action id and its toString label are
 * different. Because equals checks the class, instances of the two classes never compare equal
 * even when their fields match.
 */
package app.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class BrowserFragmentAction implements NavDirections {
    public final String activeSessionId;
    public final boolean fromExternal;
    /**
     * The constructor sets this to one fixed constant. It is not part of equals or hashCode.
     */
    public final int actionId;

    public BrowserFragmentAction() {
        // The defaults are a null session id and fromExternal false. The int-marker constructor
        // below also reaches these defaults.
        this(null, false);
    }

    public BrowserFragmentAction(String activeSessionId, boolean fromExternal) {
        super();

        this.activeSessionId = activeSessionId;
        this.fromExternal = fromExternal;
        this.actionId = 2131296352;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // A null session id is still stored under its key, so the key is present in the Bundle
        // either way.
        result.putString("activeSessionId", this.activeSessionId);
        result.putBoolean("fromExternal", this.fromExternal);

        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BrowserFragmentAction)) {
            return false;
        } else {
            BrowserFragmentAction that = (BrowserFragmentAction) other;

            // The null-safe comparison means that a null session id equals only another null.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.activeSessionId, that.activeSessionId)) {
                return false;
            } else if (this.fromExternal != that.fromExternal) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        String sessionId = this.activeSessionId;
        // For example, a session "a" (hash 97) with fromExternal true gives 97 * 31 + 1231 = 4238.
        return Boolean.hashCode(this.fromExternal) + (sessionId == null ? 0 : sessionId.hashCode()) * 31;
    }

    public String toString() {
        return "ActionGlobalBrowser(activeSessionId=" + this.activeSessionId + ", fromExternal=" + this.fromExternal + ")";
    }

    /** As the no-argument form; the marker is the defaults mask callers pass (see BookmarkFragmentAction). */
    public BrowserFragmentAction(int marker) {
        this();
    }
}
