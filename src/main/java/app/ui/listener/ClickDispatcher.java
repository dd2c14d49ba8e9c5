/*
 * A click listener that invokes its callback once per click. kind 0 and every other kind take
 * separate branches, but each branch ends by calling the same action, so the callback runs
 * whatever the kind is.
 */
package app.ui.listener;

import android.view.View;

import com.talvono.browser.oversea.view.InputEnhanceView;
import com.talvono.browser.oversea.view.SearchEngineTabLayout;

import kotlin.jvm.functions.Function0;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Function0 action;

    public ClickDispatcher(int i, Function0 action) {
        this.kind = i;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Function0 action = this.action;
        switch (this.kind) {
            case 0:
                int i = InputEnhanceView.defaultMode;
                // A null action throws NullPointerException when the view is clicked.
                action.invoke();
                return;
            default:
                int i2 = SearchEngineTabLayout.defaultMode;
                action.invoke();
                return;
        }
    }
}
