package app.di;

import android.view.View;

import app.callbacks.ItemCallback;
import app.history.adapter.ShortcutItem;
import app.sessions.SessionState;
import app.tabs.SessionItemHolder;
import com.talvono.browser.oversea.view.shortcut.ShortcutAdapter;
import search.adapters.SearchResultDelegate;

/**
 * Kinds of ClickListener whose classes are not in the tree: a tab-session row holder of an earlier tabs-tray version
 * (app.tabs.SessionItemHolder, app.sessions.SessionState) and a shortcut sort button (ShortcutAdapter has no
 * sortButtonClickListener, app.callbacks.ItemCallback is absent); no caller constructs these kinds.
 * The default kind (a search-result click) serves search.adapters.SearchResultDelegate, a library internal.
 */
public final class ClickListenerLibraryCases implements View.OnClickListener {
    public final int action;
    public final Object extra;
    public final Object target;

    public ClickListenerLibraryCases(Object target, int action, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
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
