/*
 * Describes a search navigation with no fields. Its arguments are always a null session_id and a
 * from value of 0, so all instances are equal and share one hash.
 */
package app.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class BrowserSearchFragmentAction implements NavDirections {

    @Override
    public int getActionId() {
        return 2131296356;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // Storing null still creates the session_id key, with a null value.
        result.putString("session_id", null);
        result.putInt("from", 0);

        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BrowserSearchFragmentAction)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // 0 * 31 is 0, so every instance hashes to 0.
        return Integer.hashCode(0) * 31;
    }

    public String toString() {
        return "ActionGlobalBrowserSearchFragment(from=0, sessionId=null)";
    }

    public BrowserSearchFragmentAction() {
    }

    /**
     * The marker is ignored. This form behaves like the no-argument constructor.
     */
    public BrowserSearchFragmentAction(int marker) {
    }
}
