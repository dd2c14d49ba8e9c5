package app.browser.fragments;

import com.talvono.browser.oversea.browser.BrowserFragment;

import kotlin.jvm.functions.Function0;
import tabs.TabSession;
import tabs.TabStateItem;

/**
 * Kind 0 reports whether the current tab can go back. Any other value reports whether the page is
 * fully loaded.
 */
public final class BrowserPageStateLambda implements Function0 {
    public final int kind;
    public final BrowserFragment fragment;

    public BrowserPageStateLambda(BrowserFragment browserFragment, int kind) {
        this.kind = kind;
        this.fragment = browserFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                TabSession session = fragment.getCurrentTab();
                TabStateItem tab = session != null ? session.getState() : null;
                return tab != null && tab.canGoBack;
            }
            default: {
                TabSession session = fragment.getCurrentTab();
                TabStateItem tab = session != null ? session.getState() : null;
                // The page counts as fully loaded only if a tab exists, is not loading, and
                // reports progress of exactly 100.
                if (tab == null || tab.loading) {
                    return false;
                }
                TabSession currentSession = fragment.getCurrentTab();
                TabStateItem currentTab = currentSession != null ? currentSession.getState() : null;
                return currentTab != null && currentTab.progress == 100;
            }
        }
    }
}
