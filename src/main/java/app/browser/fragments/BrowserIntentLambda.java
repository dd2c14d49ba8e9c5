/*
 * When invoked, sends a toolbar action chosen by kind to the fragment's toolbar handler. Kinds 0
 * and 1 both send a reload, and every other kind sends forward, each built with true. It always
 * returns Unit.
 */
package app.browser.fragments;

import com.talvono.browser.oversea.browser.BrowserFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.toolbar.ToolbarAction;
import app.browser.launch.BrowserItemHandler;

public final class BrowserIntentLambda implements Function0 {
    public final int kind;
    public final BrowserFragment fragment;

    public BrowserIntentLambda(BrowserFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                BrowserItemHandler browserItemHandler = fragment.toolbarStateController;
                // checkNotNull throws if the fragment's handler field is still null when this
                // runs, so invocation must come after that field is set.
                Intrinsics.checkNotNull(browserItemHandler);
                browserItemHandler.onItemSelected(new ToolbarAction.Reload(true));
                break;
            }
            case 1: {
                BrowserItemHandler browserItemHandler = fragment.toolbarStateController;
                Intrinsics.checkNotNull(browserItemHandler);
                browserItemHandler.onItemSelected(new ToolbarAction.Reload(true));
                break;
            }
            default: {
                BrowserItemHandler browserItemHandler = fragment.toolbarStateController;
                Intrinsics.checkNotNull(browserItemHandler);
                // Any kind other than 0 or 1 lands here; for example, kind 2 sends Forward(true).
                browserItemHandler.onItemSelected(new ToolbarAction.Forward(true));
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
