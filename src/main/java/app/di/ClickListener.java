package app.di;

import android.view.View;

import app.callbacks.ItemCallback;
import kotlin.jvm.functions.Function0;
import app.history.adapter.ShortcutItem;
import app.sessions.SessionState;
import app.tabs.SessionItemHolder;

import com.talvono.browser.oversea.view.shortcut.ShortcutAdapter;

import search.adapters.SearchResultDelegate;

/**
 * One listener class serving several targets. action decides how target and extra are cast, so a
 * mismatched pair throws ClassCastException only when clicked.
 */
public final class ClickListener implements View.OnClickListener {
    public final int action;
    public final Object extra;
    public final Object target;

    public ClickListener(Object target, int action, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Used by CustomSnackbar.showAction. It runs the action first, then calls the
            // snackbar.
            case 0:
                Function0 callback = (Function0) this.target;
                callback.invoke();
                CustomSnackbar snackbar = (CustomSnackbar) this.extra;
                snackbar.dismiss();
                break;
            case 1:
                SessionItemHolder holder = (SessionItemHolder) this.target;
                SessionState session = (SessionState) this.extra;
                holder.getInteractor().onSessionClicked(session, holder.source);
                break;
            case 2:
                ItemCallback listener = ((ShortcutAdapter) this.target).sortButtonClickListener;
                // With no listener set, the click is ignored.
                if (listener != null) {
                    listener.onItemClicked((ShortcutItem) this.extra);
                }
                break;
            // Any action other than 0, 1 or 2 is handled as a search-result click.
            default:
                SearchResultDelegate delegate = (SearchResultDelegate) this.target;
                SearchResultDelegate.SearchResultData searchResultData = (SearchResultDelegate.SearchResultData) this.extra;
                delegate.dependency.handle(searchResultData.hasResult);
                break;
        }
    }
}
