/*
 * Holds the navigation arguments for the browser search screen: an int from that must be present
 * and an optional session id. fromBundle builds an instance from a Bundle, and equals, hashCode
 * and toString compare and print both fields.
 */
package app.callback;

import android.os.Bundle;

import app.nav.NavArgsHelper;

public final class BrowserSearchFragmentArgs implements androidx.navigation.NavArgs {
    public final int from;

    public final String sessionId;

    public BrowserSearchFragmentArgs(int from, String sessionId) {
        this.from = from;
        this.sessionId = sessionId;
    }

    /**
     * session_id is read only when the helper reports it present and is null otherwise, while a
     * missing from throws IllegalArgumentException; a bundle holding only from=2 yields (2, null).
     */
    public static final BrowserSearchFragmentArgs fromBundle(Bundle bundle) {
        String string;
        if (NavArgsHelper.hasArgument(bundle, "bundle", BrowserSearchFragmentArgs.class, "session_id")) {
            string = bundle.getString("session_id");
        } else {
            string = null;
        }
        if (bundle.containsKey("from")) {
            return new BrowserSearchFragmentArgs(bundle.getInt("from"), string);
        }
        throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BrowserSearchFragmentArgs)) {
            return false;
        }
        BrowserSearchFragmentArgs browserSearchFragmentArgs = (BrowserSearchFragmentArgs) obj;
        if (this.from != browserSearchFragmentArgs.from) {
            return false;
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(this.sessionId, browserSearchFragmentArgs.sessionId)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so from=2 with a null sessionId hashes to
        // 2*31+0 = 62.
        int iHashCode = Integer.hashCode(this.from) * 31;
        String str = this.sessionId;
        return iHashCode + (str == null ? 0 : str.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        return "BrowserSearchFragmentArgs(from=" + this.from + ", sessionId=" + this.sessionId + ")";
    }
}
