/*
 * Routes toolbar actions for the browser screen and opens its search page. onItemSelected hands
 * most actions straight to itemListener. A ReadyStateEvent, unless handleDirectly is set, goes to
 * the listener only when the selected tab can go back. Otherwise it selects the session tab again,
 * or it blanks the page and then either finishes the activity or runs the engine-view capture. The
 * search navigation and the fallback path resolve the session through searchConfig's own store and
 * sessionId, while the can-go-back check reads this.store.
 */
package app.browser.launch;

import android.app.Activity;

import app.browser.CallbackDispatcher;
import app.browser.fragments.ToSearchNavAction;
import app.toolbar.ToolbarAction;
import app.browser.items.ItemListener;
import app.browser.items.SearchConfig;
import kotlin.jvm.internal.Intrinsics;
import mozilla.components.browser.state.selector.SelectorsKt;
import mozilla.components.browser.state.state.ContentState;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.browser.state.state.TabSessionState;
import app.settings.provider.NavControllerKt;
import app.settings.provider.SettingsProvider;

import com.talvono.browser.oversea.browser.BrowserAnimator;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import mozilla.components.browser.state.store.BrowserStore;

public final class BrowserItemHandler {

    public final BrowserStore store;

    public final SearchConfig searchConfig;

    public final ItemListener itemListener;

    /**
     * When true, every action, ReadyStateEvent included, goes to itemListener without the tab
     * checks below.
     */
    public final boolean handleDirectly;

    public BrowserItemHandler(BrowserStore browserStore, SearchConfig searchConfig, ItemListener itemListener, boolean handleDirectly) {
        this.store = browserStore;
        this.searchConfig = searchConfig;
        this.itemListener = itemListener;
        this.handleDirectly = handleDirectly;
    }

    /**
     * Uses searchConfig's store and navController, never this.store, so it can target a different
     * store than onItemSelected's back check.
     */
    public final void navigateToSearch() {
        SearchConfig searchConfig = this.searchConfig;
        // Navigation destination resource id; the action carries the session id, which the search
        // page looks its tab up by, null when the session is not found.
        Integer destinationId = 2131296492;
        // Looks the session up by searchConfig.sessionId, falling back to the selected tab as the
        // selector's name says.
        SessionState session = SelectorsKt.findCustomTabOrSelectedTab(searchConfig.store.getState(), searchConfig.sessionId);
        String sessionId = session != null ? session.getId() : null;
        AppAnalytics.StartAppSearchFrom.Companion companion = AppAnalytics.StartAppSearchFrom.Companion;
        ToSearchNavAction action = new ToSearchNavAction(sessionId);
        NavControllerKt.navigateIfCurrent(searchConfig.navController, destinationId, action, null);
    }

    public final void onItemSelected(ToolbarAction browserItem) {
        // Actions other than ReadyStateEvent, and every action when handleDirectly is set, stop
        // here.
        if (!(browserItem instanceof ToolbarAction.ReadyStateEvent) || this.handleDirectly) {
            this.itemListener.onItem(browserItem);
            return;
        }
        // Reads the selected tab of this.store, which may differ from the store searchConfig uses
        // below.
        TabSessionState selectedSession = SelectorsKt.getSelectedTab(this.store.getState());
        ContentState tabStateItem = selectedSession != null ? selectedSession.getContent() : null;
        Boolean external = tabStateItem != null ? tabStateItem.getCanGoBack() : null;
        // Only an explicit TRUE passes; no selected tab or no content gives null, which falls
        // through to the closing steps.
        if (Intrinsics.areEqual(external, Boolean.TRUE)) {
            this.itemListener.onItem(browserItem);
            return;
        }
        SearchConfig searchConfig = this.searchConfig;
        SessionState session = SelectorsKt.findCustomTabOrSelectedTab(searchConfig.store.getState(), searchConfig.sessionId);
        // A tab with a parent is re-selected by its own id and left loaded; any other
        // SessionState, or a tab without a parent, falls through to be blanked.
        if ((session instanceof TabSessionState) && ((TabSessionState) session).getParentId() != null) {
            searchConfig.tabsUseCases.getSelectTab().invoke(((TabSessionState) session).getId());
            return;
        }
        Activity activity = searchConfig.activity;
        // Loads about:blank with no load flags through the session use cases, so the page is
        // cleared before the activity finishes or the view is captured.
        SettingsProvider.getComponents(activity).getUseCases().getSessionUseCases().getLoadUrl().invoke("about:blank", mozilla.components.concept.engine.EngineSession.LoadUrlFlags.Companion.none(), null);
        // With finishOnClose set the flow ends by finishing the activity; otherwise the animation
        // target is captured and drawn statically, with a CallbackDispatcher built from 7 and
        // searchConfig.
        if (searchConfig.finishOnClose) {
            activity.finish();
            return;
        }
        CallbackDispatcher dispatcher = new CallbackDispatcher(7, searchConfig);
        BrowserAnimator.captureEngineViewAndDrawStatically(searchConfig.animationTarget, dispatcher);
    }
}
