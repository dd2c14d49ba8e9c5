/*
 * Watches browser store actions and records a last-access timestamp for the tab that becomes or
 * stays selected. Each action is passed on first; afterwards tab removals, selections, selected
 * additions, restores and URL updates on the selected tab dispatch an UpdateLastAccessAction with
 * that tab's id.
 */
package browser.tabs;

import mozilla.components.browser.state.action.BrowserAction;
import mozilla.components.browser.state.action.LastAccessAction;
import mozilla.components.browser.state.action.ContentAction;

import mozilla.components.browser.state.state.BrowserState;

import mozilla.components.lib.state.MiddlewareContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.action.TabListAction;

public final class TabListMiddleware implements Function3 {

    /**
     * Stamps the given tab id with the current wall-clock time in milliseconds; despite its
     * parameter name, callers pass tab ids.
     */
    public static void dispatchUrl(final MiddlewareContext ctx, final String url) {
        ctx.dispatch(new LastAccessAction.UpdateLastAccessAction(url, System.currentTimeMillis()));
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
        // Only the three removal actions need the earlier selection; for all others previousUrl
        // stays null and is not read.
        if (!(action instanceof TabListAction.RemoveTabAction) && !(action instanceof TabListAction.RemoveTabsAction) && !(action instanceof TabListAction.RemoveAllNormalTabsAction)) {
            previousUrl = null;
        } else {
            previousUrl = ((BrowserState) context.getState()).getSelectedTabId();
        }
        // Must run before the state reads below, so they see the selection after the action has
        // been applied downstream.
        next.invoke(action);
        if ((action instanceof TabListAction.RemoveTabAction) || (action instanceof TabListAction.RemoveTabsAction) || (action instanceof TabListAction.RemoveAllNormalTabsAction)) {
            String currentUrl = ((BrowserState) context.getState()).getSelectedTabId();
            // Dispatches only if a tab is still selected and it differs from the earlier one;
            // removing a background tab leaves the selection unchanged and dispatches nothing.
            if (currentUrl != null && !currentUrl.equals(previousUrl)) {
                dispatchUrl(context, currentUrl);
            }
        } else if (action instanceof TabListAction.SelectTabAction) {
            dispatchUrl(context, ((TabListAction.SelectTabAction) action).getTabId());
        } else if (action instanceof TabListAction.AddTabAction) {
            // A tab added without being selected needs no timestamp.
            if (!((TabListAction.AddTabAction) action).getSelect()) {
                return Unit.INSTANCE;
            }
            dispatchUrl(context, ((TabListAction.AddTabAction) action).getTab().getId());
        } else if (action instanceof TabListAction.RestoreAction) {
            String restoredUrl = ((TabListAction.RestoreAction) action).getSelectedTabId();
            if (restoredUrl != null) {
                dispatchUrl(context, restoredUrl);
            }
        } else if (action instanceof ContentAction.UpdateUrlAction) {
            String currentUrl = ((BrowserState) context.getState()).getSelectedTabId();
            ContentAction.UpdateUrlAction urlChanged = (ContentAction.UpdateUrlAction) action;
            // URL changes count only for the selected tab's session; others are ignored.
            if (Intrinsics.areEqual(urlChanged.getSessionId(), currentUrl)) {
                dispatchUrl(context, urlChanged.getSessionId());
            }
        }
        return Unit.INSTANCE;
    }
}
