package app.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.talvono.browser.oversea.R;

/** To the history list, from any screen (action_global_historyFragment). */
public final class HistoryFragmentAction implements NavDirections {

    public HistoryFragmentAction() {
    }

    /** The marker only picks this constructor, as in the other menu directions. */
    public HistoryFragmentAction(int marker) {
    }

    @Override
    public int getActionId() {
        return R.id.action_global_historyFragment;
    }

    @Override
    public Bundle getArguments() {
        return new Bundle();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof HistoryFragmentAction;
    }

    @Override
    public int hashCode() {
        return getActionId();
    }

    public String toString() {
        return "ActionGlobalHistoryFragment";
    }
}
