/*
 * Describes navigation to the search screen, carrying a session id and a fixed origin value of 3
 * in its arguments. Equality and hashing use only the session id.
 */
package app.browser.fragments;

import android.os.Bundle;

import app.media.StringUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class ToSearchNavAction implements androidx.navigation.NavDirections {
    public final String sessionId;

    public ToSearchNavAction(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public final int getActionId() {
        return 2131296340;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("session_id", sessionId);
        // The origin value is always 3 for this direction, which is why equals ignores it.
        bundle.putInt("from", 3);
        return bundle;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToSearchNavAction)) return false;
        ToSearchNavAction action = (ToSearchNavAction) other;
        return Intrinsics.areEqual(sessionId, action.sessionId);
    }

    @Override
    public final int hashCode() {
        // The fixed origin value is folded into the hash. For example, a null session id hashes to
        // 31 * 3 + 0 = 93.
        int result = Integer.hashCode(3);
        String sessionIdHash = sessionId;
        result = 31 * result + (sessionIdHash == null ? 0 : sessionIdHash.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionBrowserFragmentToSearchFragment(from=3, sessionId=");
        return StringUtils2.appendAndToString(sb, sessionId, ")");
    }
}
