/*
 * Wraps one of three no-argument actions on a browser fragment, chosen by kind, so that it can be
 * passed as a Kotlin function. Kinds 0 and 2 read the current tab's content state and return a
 * Boolean. Kind 1 shows a message and returns Unit.
 */
package app.browser.fragments;

import com.talvono.browser.oversea.browser.BrowserFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.browser.state.state.ContentState;
import app.common.ViewUtils;

public final class BrowserFragmentStateLambda implements Function0 {
    public final int kind;
    public final BrowserFragment fragment;

    public BrowserFragmentStateLambda(BrowserFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Kind 0 is true only when a tab with content exists and has finished loading. Every kind
        // other than 0 and 1 falls to the default, which is true only when the tab can go forward.
        switch (kind) {
            case 0: {
                boolean z = false;
                SessionState session = fragment.getCurrentTab();
                ContentState tab = session != null ? session.getContent() : null;
                if (tab != null && !tab.getLoading()) {
                    z = true;
                }
                return z;
            }
            case 1: {
                ViewUtils.showMessage(2131951871, fragment);
                return Unit.INSTANCE;
            }
            default: {
                SessionState session = fragment.getCurrentTab();
                ContentState tab = session != null ? session.getContent() : null;
                return tab != null && tab.getCanGoForward();
            }
        }
    }
}
