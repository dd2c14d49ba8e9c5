/*
 * Connects the bottom bar on the home screen. The constructor builds the home menu and sets up the
 * menu button, disables back, home and private mode, and registers itself as the bar's listener.
 * It observes the app instance's state-update LiveData through an adapter and collects two store
 * flows for the count and the toggle. It then seeds the tab count and browsing mode from current
 * state. A menu click opens search, and a settings click navigates to settings. A tab-counter
 * click opens the tabs tray, first running the supplied callback if no tray holder exists. Each
 * navigation is requested from the home destination.
 */
package com.talvono.browser.oversea.components.bottombar;

import app.browser.CallbackDispatcher;
import dispatch.MenuItemCallback;
import app.browser.DispatchFunction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;

import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.BrowserApplication;
import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.home.HomeFragment;
import com.talvono.browser.oversea.tabstray.Page;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;
import com.talvono.browser.oversea.view.BottomBar;
import com.talvono.browser.oversea.view.menu.MenuButton;
import com.talvono.browser.oversea.view.menu.MenuPopup;

import mozilla.components.support.base.log.logger.Logger;

import tabstate.TabsTrayHolder;

import app.nav.BrowserSearchFragmentAction;
import app.nav.SettingsFragmentAction;
import homenav.ToTabsTrayAction;

import app.settings.provider.NavControllerKt;
import app.settings.provider.SearchEngineUtilsKt;
import app.settings.provider.SettingsProvider;

import mozilla.components.browser.state.selector.SelectorsKt;

import mozilla.components.browser.state.state.BrowserState;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import androidx.lifecycle.LifecycleOwner;

import mozilla.components.lib.state.ext.FragmentKt;

public final class HomeBottomBarView implements BottomBar.BottomBarListener, MenuPopup.OnMenuClickListener {
    public HomeBottomBarView(Context context, LifecycleOwner lifecycleOwner, HomeFragment homeFragment, HomeActivity activity, NavController navController, BottomBar bottomBar, Function0<Unit> resultMarker) {
        this.navController = navController;
        this.bottomBar = bottomBar;
        // Run by onTabCounterClick only while TabsTrayHolder.instance is null.
        this.callback = resultMarker;
        this.logger = new Logger("HomeBottomBarView");
        WeakReference<MenuButton> weakReference = new WeakReference<>(bottomBar.getMenuButton());
        HomeMenuBuilder menuBuilder = new HomeMenuBuilder(context, lifecycleOwner, activity, navController, weakReference, this);
        // The menu is built but not kept. Its taps go to a HomeMenuBuilderActionHandler wrapping
        // the builder.
        new HomeMenu(context, lifecycleOwner, activity.getBrowsingModeManager(), true, new HomeMenuBuilderActionHandler(menuBuilder), new CallbackDispatcher(5, menuBuilder), new MenuItemCallback(8, menuBuilder));
        WeakReference<MenuButton> weakReference2 = weakReference;
        MenuButton menuButton = weakReference2.get();
        if (menuButton != null) {
            menuButton.setHome(true);
        }
        MenuButton menuButton2 = weakReference2.get();
        if (menuButton2 != null) {
            menuButton2.setOnMenuClickListener(this);
        }
        MenuButton menuButton3 = weakReference2.get();
        if (menuButton3 != null) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.textPrimary, typedValue, true);
            menuButton3.setColorFilter(ContextCompat.getColor(context, typedValue.resourceId));
        }

        // Back and home are disabled, matching their empty handlers below.
        bottomBar.setCanGoBackEnabled(false);
        bottomBar.setHomeEnabled(false);
        bottomBar.setPrivateMode(false);
        bottomBar.setListener(this);
        BrowserApplication browserApplication = AppInstance.application;
        LiveData updates = AppInstance.get().stateUpdates;
        DispatchFunction stateCallback = new DispatchFunction(8, this);
        // LiveData delivers each state update to a DispatchFunction bound to this view while the
        // owner is started or resumed, and drops the observer once the owner is destroyed. The
        // adapter makes observers compare by that function.
        updates.observe(lifecycleOwner, new ObserverFunctionAdapter(stateCallback));
        FragmentKt.consumeFlow(homeFragment, SettingsProvider.getComponents(context).getCore().getStore(), lifecycleOwner, (flow, continuation) -> new CountFlowBlock(this).collectCount(flow, continuation));
        // This toggle flow uses homeFragment as its lifecycle owner, while the count flow above
        // uses the owner passed in.
        FragmentKt.consumeFlow(homeFragment, SettingsProvider.getComponents(context).getCore().getStore(), homeFragment, (flow, continuation) -> new ToggleFlowBlock(this).collectToggle(flow, continuation));
        BrowserState state = SettingsProvider.getComponents(context).getCore().getStore().getState();
        // Seeds the count and mode from current state, as the other bars do, so the bar is right
        // before the first emission.
        bottomBar.setTabCount(SelectorsKt.getNormalOrPrivateTabs(state, SearchEngineUtilsKt.isDefaultEngine(state)).size());
        bottomBar.setBrowsingMode2(SearchEngineUtilsKt.isDefaultEngine(state));
    }

    public final NavController navController;
    public final BottomBar bottomBar;
    public final Function0<Unit> callback;
    public final Logger logger;

    @Override
    public final void onBackClick(View view) {
    }

    @Override
    public final void onForwardClick(View view) {

    }

    @Override
    public final void onHomeClick(View view) {
    }

    @Override
    public final void onMenuClick(View view) {
        logger.debug("onSearchClickListener", null);
        AppAnalytics.StartAppSearchFrom.Companion companion = AppAnalytics.StartAppSearchFrom.Companion;
        // Search is requested only from the home destination, with argument 0.
        NavControllerKt.navigateIfCurrent(navController, R.id.homeFragment, new BrowserSearchFragmentAction(0), null);
    }

    @Override
    public final void onTabCounterClick(View view) {
        logger.debug("onTabCounterClickListener", null);
        // When no tabs-tray holder exists yet, the callback runs first. Navigation to the
        // normal-tabs page is requested either way.
        if (TabsTrayHolder.instance == null) {
            this.callback.invoke();
        }
        NavControllerKt.navigateIfCurrent(navController, R.id.homeFragment, new ToTabsTrayAction(false, Page.NormalTabs), null);
    }

    @Override
    public final void onSettingsClick() {
        logger.debug("onSettingsClick", null);
        NavControllerKt.navigateIfCurrent(navController, R.id.homeFragment, new SettingsFragmentAction(null), null);
    }

    @Override
    public final void onShareClick() {

    }

}
