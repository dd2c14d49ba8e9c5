/*
 * Connects the bottom bar on the browser screen for one session. The constructor builds the
 * browser menu and stores it on its builder, then sets up the menu button. It subscribes to store
 * flows for tab count, browsing mode, private mode and a menu presenter, seeds the count and mode
 * from current state, and only then registers itself as the bar's listener. Clicks become toolbar
 * actions on the item handler, navigation from the browser destination, or a share of the current
 * tab's URL and title. The session id picks the custom tab or the selected tab, both for sharing
 * and for the presenter.
 */
package com.talvono.browser.oversea.components.bottombar;

import app.callback.FragmentCallback;
import app.browser.DispatchFunction;
import kotlin.Unit;
import app.browser.CallbackDispatcher;


import app.browser.fragments.ToSettingsNavAction;
import app.browser.fragments.BrowserFragmentActionSupplier;
import app.browser.launch.BrowserItemHandler;

import app.browser.items.SearchConfig;
import homenav.ToTabsTrayAction;
import com.talvono.browser.oversea.tabstray.Page;
import app.toolbar.ToolbarAction;
import com.talvono.browser.oversea.components.toolbar.MenuPresenter;
import kotlinx.coroutines.flow.Flow;

import app.di.ContextHolder2;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.navigation.NavController;

import app.settings.provider.NavControllerKt;
import app.settings.provider.SearchEngineUtilsKt;
import app.settings.provider.SettingsProvider;

import mozilla.components.browser.state.selector.SelectorsKt;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.browser.BrowserAnimator;
import com.talvono.browser.oversea.view.BottomBar;
import com.talvono.browser.oversea.view.menu.MenuButton;
import com.talvono.browser.oversea.view.menu.MenuPopup;

import mozilla.components.browser.state.state.ContentState;
import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.browser.state.state.ReaderState;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import androidx.lifecycle.LifecycleOwner;

import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.concept.engine.prompt.ShareData;
import mozilla.components.lib.state.ext.FragmentKt;

public final class BrowserBottomBarView implements BottomBar.BottomBarListener, MenuPopup.OnMenuClickListener {
    public BrowserBottomBarView(Context context, LifecycleOwner lifecycleOwner, BaseBrowserFragment browserFragment, HomeActivity activity, NavController navController, BrowserStore browserStore, BrowserItemHandler interactor, String sessionId, BottomBar bottomBar, BrowserFragmentActionSupplier browserFragmentActionSupplier) {
        this.context = context;
        this.navController = navController;
        this.browserStore = browserStore;
        this.interactor = interactor;
        this.sessionId = sessionId;
        this.bottomBar = bottomBar;
        // Same weak-reference pattern as the other bars: each later use reads the button again and
        // skips the step when it is null.
        WeakReference<MenuButton> weakReference = new WeakReference<>(bottomBar.getMenuButton());
        BrowserMenuBuilder menuBuilder = new BrowserMenuBuilder(context, lifecycleOwner, activity, navController, sessionId, weakReference, this, browserFragmentActionSupplier);
        // Unlike the home and app-search bars, this menu is stored on the builder as browserMenu
        // and gets false, matching setHome(false) below. The lambda forwards taps to onItemTapped
        // and returns Unit to fit the Kotlin function type.
        menuBuilder.browserMenu = new HomeMenu(context, lifecycleOwner, activity.getBrowsingModeManager(), false, action -> {
            menuBuilder.onItemTapped(action);
            return Unit.INSTANCE;
        }, new DispatchFunction(7, menuBuilder), new FragmentCallback(6, menuBuilder));
        MenuButton menuButton = weakReference.get();
        if (menuButton != null) {
            menuButton.setHome(false);
        }
        MenuButton menuButton2 = weakReference.get();
        if (menuButton2 != null) {
            menuButton2.setOnMenuClickListener(this);
        }
        MenuButton menuButton3 = weakReference.get();
        if (menuButton3 != null) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.textPrimary, typedValue, true);
            menuButton3.setColorFilter(ContextCompat.getColor(context, typedValue.resourceId));
        }

        // These three subscriptions read the app components' store and keep the tab count,
        // browsing mode and private mode current.
        FragmentKt.consumeFlow(browserFragment, SettingsProvider.getComponents(context).getCore().getStore(), lifecycleOwner, (flow, continuation) -> new BrowserBottomBarFlows(this).collectTabCount(flow, continuation));
        FragmentKt.consumeFlow(browserFragment, SettingsProvider.getComponents(context).getCore().getStore(), lifecycleOwner, (flow, continuation) -> new BrowserBottomBarFlows(this).collectBrowsingMode(flow, continuation));
        FragmentKt.consumeFlow(browserFragment, SettingsProvider.getComponents(context).getCore().getStore(), lifecycleOwner, (flow, continuation) -> new BrowserBottomBarFlows(this).collectPrivateMode(flow, continuation));
        // The menu presenter instead reads the store given to this view and is tied to this
        // session id. Its flow is cast to Flow<BrowserState> for the start method.
        FragmentKt.consumeFlow(browserFragment, browserStore, lifecycleOwner, (flow, continuation) -> new MenuPresenter(this, sessionId).start((Flow<BrowserState>) flow, continuation));
        BrowserState state = SettingsProvider.getComponents(context).getCore().getStore().getState();
        bottomBar.setTabCount(SelectorsKt.getNormalOrPrivateTabs(state, SearchEngineUtilsKt.isDefaultEngine(state)).size());
        bottomBar.setBrowsingMode2(SearchEngineUtilsKt.isDefaultEngine(state));
        // The listener is registered only after all subscriptions and seeding are done.
        bottomBar.setListener(this);
    }

    public final Context context;
    public final NavController navController;
    public final BrowserStore browserStore;
    public final BrowserItemHandler interactor;
    public final String sessionId;
    public final BottomBar bottomBar;

    @Override
    public final void onBackClick(View view) {
        // Back is not handled here; it goes to the item handler as ReadyStateEvent(false).
        interactor.onItemSelected(new ToolbarAction.ReadyStateEvent(false));
    }

    @Override
    public final void onForwardClick(View view) {
        interactor.onItemSelected(new ToolbarAction.Forward(false));
    }

    @Override
    public final void onHomeClick(View view) {
        SearchConfig store = interactor.searchConfig;
        // Hands the search config's animation target to BrowserAnimator, with a callback bound to
        // that same config.
        BrowserAnimator.captureEngineViewAndDrawStatically(store.animationTarget, new CallbackDispatcher(7, store));
    }

    @Override
    public final void onMenuClick(View view) {
        interactor.navigateToSearch();
    }

    @Override
    public final void onTabCounterClick(View view) {
        NavControllerKt.navigateIfCurrent(navController, R.id.browserFragment, new ToTabsTrayAction(false, Page.NormalTabs), null);
    }

    @Override
    public final void onSettingsClick() {
        NavControllerKt.navigateIfCurrent(navController, R.id.browserFragment, new ToSettingsNavAction(null), null);
    }

    @Override
    public final void onShareClick() {
        // Finds the tab for this session id or falls back to the selected tab. If there is none,
        // url and title both stay null, and a share is still sent.
        SessionState tab = SelectorsKt.findCustomTabOrSelectedTab(browserStore.getState(), sessionId);
        String title = null;
        String tabId;
        String url;
        // While reader mode is active the reader URL is shared instead of the page URL
        if (tab != null && (tabId = tab.getId()) != null) {
            // Reader state sits on regular tab records, so the id is looked up again with findTab.
            // For a custom tab this gives null, and the content URL is used.
            TabSessionState sessionState = SelectorsKt.findTab(browserStore.getState(), tabId);
            ReaderState readerState;
            if (sessionState != null && (readerState = sessionState.getReaderState()) != null && readerState.getActive()) {
                url = readerState.getActiveUrl();
            } else {
                url = tab.getContent().getUrl();
            }
        } else {
            url = null;
        }
        // The tab is fetched again to get its title; null content leaves the title null.
        SessionState currentTab = SelectorsKt.findCustomTabOrSelectedTab(browserStore.getState(), sessionId);
        if (currentTab != null) {
            ContentState content = currentTab.getContent();
            if (content != null) {
                title = content.getTitle();
            }
        }
        // Sends one ShareData with the title, no text and the chosen URL.
        SettingsProvider.share(context, CollectionsKt.listOf(new ShareData(title, null, url)));
    }


    /** The desktop-site choice of the browser-mode setting, kept here for the bar's menu. */
    public static boolean shouldUseVideoFullScreenMode;
}
