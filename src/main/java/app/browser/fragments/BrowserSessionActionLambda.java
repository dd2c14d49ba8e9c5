/*
 * Turns toolbar taps into actions on the fragment's toolbar handler, chosen by kind. Kinds 0 and 1
 * behave identically as a stop-or-reload toggle that depends on whether the current tab is
 * loading, and every other kind sends a forward action. Reload and Forward here are built with
 * false, unlike the true-flagged variants sent by the sibling lambdas. It returns Unit.
 */
package app.browser.fragments;

import com.talvono.browser.oversea.browser.BrowserFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.toolbar.ToolbarAction;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.browser.state.state.ContentState;
import app.browser.launch.BrowserItemHandler;

public final class BrowserSessionActionLambda implements Function0 {
    public final int kind;
    public final BrowserFragment fragment;

    public BrowserSessionActionLambda(BrowserFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                SessionState session = fragment.getCurrentTab();
                ContentState currentTab = session != null ? session.getContent() : null;
                // A tap stops the page only while it is loading. With no tab, no content or a
                // finished page, it reloads instead, so a missing tab still produces a reload
                // rather than doing nothing.
                if(currentTab != null && currentTab.getLoading()) {
                    BrowserItemHandler browserItemHandler = fragment.toolbarStateController;
                    // checkNotNull throws if the handler field is null, so invoking this before
                    // the fragment sets that field fails at once.
                    Intrinsics.checkNotNull(browserItemHandler);
                    browserItemHandler.onItemSelected(ToolbarAction.Stop.INSTANCE);
                } else {
                    BrowserItemHandler browserItemHandler = fragment.toolbarStateController;
                    Intrinsics.checkNotNull(browserItemHandler);
                    browserItemHandler.onItemSelected(new ToolbarAction.Reload(false));
                }
                break;
            }
            case 1: {
                SessionState session = fragment.getCurrentTab();
                ContentState currentTab = session != null ? session.getContent() : null;
                if(currentTab != null && currentTab.getLoading()) {
                    BrowserItemHandler browserItemHandler = fragment.toolbarStateController;
                    Intrinsics.checkNotNull(browserItemHandler);
                    browserItemHandler.onItemSelected(ToolbarAction.Stop.INSTANCE);
                } else {
                    BrowserItemHandler browserItemHandler = fragment.toolbarStateController;
                    Intrinsics.checkNotNull(browserItemHandler);
                    browserItemHandler.onItemSelected(new ToolbarAction.Reload(false));
                }
                break;
            }
            default: {
                BrowserItemHandler browserItemHandler = fragment.toolbarStateController;
                Intrinsics.checkNotNull(browserItemHandler);
                // Any kind above 1, for example 2, sends Forward(false) without checking whether
                // the tab can go forward.
                browserItemHandler.onItemSelected(new ToolbarAction.Forward(false));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
