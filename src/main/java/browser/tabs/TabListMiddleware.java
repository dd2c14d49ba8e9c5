package browser.tabs;

import browser.action.BrowserAction;
import browser.action.HistoryAction;
import browser.action.PageAction;

import browser.state.BrowserStateItem;

import browser.store.MiddlewareContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.action.TabListAction;

public final class TabListMiddleware implements Function3 {

    /**
     * The timestamp is taken at the moment of dispatch, not when the action was created.
     */
    public static void dispatchUrl(final MiddlewareContext ctx, final String url) {
        ctx.dispatch(new HistoryAction.Record(url, System.currentTimeMillis()));
    }

    @Override
    public final Object invoke(Object contextArg, Object nextArg, Object actionArg) {
        MiddlewareContext context = (MiddlewareContext) contextArg;
        Function1 next = (Function1) nextArg;
        BrowserAction action = (BrowserAction) actionArg;

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(next, "next");
        Intrinsics.checkNotNullParameter(action, "action");

        // value before the action runs, to see whether it changed
        String previousUrl;
        // The prior URL is captured only for these three types. For any other action it stays null
        // and is never read.
        if (!(action instanceof TabListAction.g_2) && !(action instanceof TabListAction.h_2) && !(action instanceof TabListAction.e_2)) {
            previousUrl = null;
        } else {
            previousUrl = ((BrowserStateItem) context.getState()).currentUrl;
        }
        // The action is passed on first, so every check below reads the state after the action has
        // been applied.
        next.invoke(action);
        if ((action instanceof TabListAction.g_2) || (action instanceof TabListAction.h_2) || (action instanceof TabListAction.e_2)) {
            String currentUrl = ((BrowserStateItem) context.getState()).currentUrl;
            // A null URL, or one equal to the captured value, records nothing.
            if (currentUrl != null && !currentUrl.equals(previousUrl)) {
                dispatchUrl(context, currentUrl);
            }
        } else if (action instanceof TabListAction.i_2) {
            dispatchUrl(context, ((TabListAction.i_2) action).a);
        } else if (action instanceof TabListAction.b_2) {
            // When flag b is false, nothing is recorded.
            if (!((TabListAction.b_2) action).b) {
                return Unit.INSTANCE;
            }
            dispatchUrl(context, ((TabListAction.b_2) action).a.a);
        } else if (action instanceof TabListAction.RestoreAction) {
            String restoredUrl = ((TabListAction.RestoreAction) action).b;
            if (restoredUrl != null) {
                dispatchUrl(context, restoredUrl);
            }
        } else if (action instanceof PageAction.UrlChanged) {
            String currentUrl = ((BrowserStateItem) context.getState()).currentUrl;
            PageAction.UrlChanged urlChanged = (PageAction.UrlChanged) action;
            // A history entry is recorded only when the reduced state's current URL equals the
            // changed URL.
            if (Intrinsics.areEqual(urlChanged.url, currentUrl)) {
                dispatchUrl(context, urlChanged.url);
            }
        }
        return Unit.INSTANCE;
    }
}
