/*
 * Answers one of two yes-or-no questions about the fragment's current tab, chosen by kind, as a
 * Kotlin function returning a Boolean. Both cases report false when there is no tab or no content.
 */
package app.browser.fragments;

import com.talvono.browser.oversea.browser.BrowserFragment;

import kotlin.jvm.functions.Function0;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.browser.state.state.ContentState;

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
                SessionState session = fragment.getCurrentTab();
                ContentState tab = session != null ? session.getContent() : null;
                // Kind 0 is true only when the tab reports that it can go back.
                return tab != null && tab.getCanGoBack();
            }
            default: {
                SessionState session = fragment.getCurrentTab();
                ContentState tab = session != null ? session.getContent() : null;
                // In the default kind, a loading page never counts as ready, even at full
                // progress.
                if (tab == null || tab.getLoading()) {
                    return false;
                }
                // The tab is fetched again here, so the result is true only if it still exists and
                // reports progress of exactly 100; for example, progress 99 after loading has
                // ended still gives false.
                SessionState currentSession = fragment.getCurrentTab();
                ContentState currentTab = currentSession != null ? currentSession.getContent() : null;
                return currentTab != null && currentTab.getProgress() == 100;
            }
        }
    }
}
