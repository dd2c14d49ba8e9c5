/*
 * Wires the bottom bar of the app-search screen to navigation and to the browser store. The
 * constructor builds a menu builder and a home-style menu, and sets up the menu button through a
 * weak reference. It turns off forward and private mode, registers itself as the bar's listener
 * and subscribes to two store flows, one for the tab count and one for the browsing toggle. It
 * then seeds the count and the mode from the store's current state. After that, back presses go to
 * the search interactor, and home, tab-counter and settings clicks navigate.
 */
package com.talvono.browser.oversea.components.bottombar;

import app.callback.CallbackDispatcher2;

import app.browser.CallbackDispatcher;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.navigation.NavController;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.appsearch.AppSearchFragment;
import com.talvono.browser.oversea.tabstray.Page;
import com.talvono.browser.oversea.view.BottomBar;
import com.talvono.browser.oversea.view.menu.MenuButton;
import com.talvono.browser.oversea.view.menu.MenuPopup;

import java.lang.ref.WeakReference;

import app.settings.provider.NavControllerKt;
import app.settings.provider.SearchEngineUtilsKt;
import app.settings.provider.SettingsProvider;

import app.appsearch.ActionAppSearchFragmentToSettingsFragment;

import homenav.ToTabsTrayAction;

import searchui.AppSearchInteractor;

import mozilla.components.browser.state.selector.SelectorsKt;

import mozilla.components.browser.state.state.BrowserState;

import androidx.core.content.ContextCompat;

import androidx.lifecycle.LifecycleOwner;

import mozilla.components.lib.state.ext.FragmentKt;

public final class AppSearchBottomBarView implements BottomBar.BottomBarListener, MenuPopup.OnMenuClickListener {
    public AppSearchBottomBarView(Context context, LifecycleOwner lifecycleOwner, AppSearchFragment appSearchFragment, HomeActivity activity, NavController navController, BottomBar bottomBar, AppSearchInteractor interactor) {
        this.navController = navController;
        this.bottomBar = bottomBar;
        this.interactor = interactor;
        MenuButton menuButton = bottomBar.getMenuButton();
        // The button is held only weakly and is shared with the menu builder, so each step below
        // reads it again and is skipped if it is gone.
        WeakReference<MenuButton> weakReference = new WeakReference<>(menuButton);
        AppSearchMenuBuilder menuBuilder = new AppSearchMenuBuilder(context, lifecycleOwner, activity, navController, weakReference, this);
        // The menu is built but not stored. It gets true here, where the browser bar passes false.
        // Its taps reach the builder's onItemTapped, and two more callbacks are bound to the same
        // builder.
        new HomeMenu(context, lifecycleOwner, activity.getBrowsingModeManager(), true, (kotlin.jvm.functions.Function1) new AppSearchMenuBuilderBuild1(1, menuBuilder, AppSearchMenuBuilder.class, "onItemTapped", "onItemTapped(Lcom/talvono/browser/oversea/components/bottombar/HomeMenu$Item;)V", 0), new CallbackDispatcher2(5, menuBuilder), new CallbackDispatcher(4, menuBuilder));
        WeakReference<MenuButton> weakReference2 = weakReference;
        MenuButton menuButton2 = weakReference2.get();
        if (menuButton2 != null) {
            menuButton2.setHome(true);
        }
        MenuButton menuButton3 = weakReference2.get();
        if (menuButton3 != null) {
            menuButton3.setOnMenuClickListener(this);
        }
        MenuButton menuButton4 = weakReference2.get();
        if (menuButton4 != null) {
            TypedValue typedValue = new TypedValue();
            // textPrimary is resolved from the theme to a colour resource id, and that id is
            // turned into the colour that tints the button.
            context.getTheme().resolveAttribute(R.attr.textPrimary, typedValue, true);
            menuButton4.setColorFilter(ContextCompat.getColor(context, typedValue.resourceId));
        }

        bottomBar.setCanGoForwardEnabled(false);
        bottomBar.setPrivateMode(false);
        bottomBar.setListener(this);
        // Each consumeFlow call collects the shared store's state for this fragment and lifecycle
        // owner. A fresh AppSearchBottomBarFlows around this view handles the count here and the
        // toggle on the next line.
        FragmentKt.consumeFlow(appSearchFragment, SettingsProvider.getComponents(context).getCore().getStore(), lifecycleOwner, (flow, continuation) -> new AppSearchBottomBarFlows(this).collectCount(flow, continuation));
        FragmentKt.consumeFlow(appSearchFragment, SettingsProvider.getComponents(context).getCore().getStore(), lifecycleOwner, (flow, continuation) -> new AppSearchBottomBarFlows(this).collectToggle(flow, continuation));
        BrowserState state = SettingsProvider.getComponents(context).getCore().getStore().getState();
        // Seeds the bar before any flow emits. The single isDefaultEngine result both picks the
        // normal or private tab list and sets the browsing mode. With 4 tabs in the picked list,
        // the counter reads 4.
        bottomBar.setTabCount(SelectorsKt.getNormalOrPrivateTabs(state, SearchEngineUtilsKt.isDefaultEngine(state)).size());
        bottomBar.setBrowsingMode2(SearchEngineUtilsKt.isDefaultEngine(state));
    }

    public final NavController navController;
    public final BottomBar bottomBar;
    public final AppSearchInteractor interactor;

    @Override
    public final void onBackClick(View view) {
        interactor.onBackPressed();
    }

    @Override
    public final void onForwardClick(View view) {
    }

    @Override
    public final void onHomeClick(View view) {
        // Pops back to the home destination and keeps it on the stack. If home is not on the back
        // stack, nothing is popped.
        navController.popBackStack(R.id.homeFragment, false);
    }

    @Override
    public final void onMenuClick(View view) {
    }

    @Override
    public final void onTabCounterClick(View view) {
        // Asks for the tabs tray on its normal-tabs page, passing the app-search id as the
        // destination expected to be current.
        NavControllerKt.navigateIfCurrent(navController, R.id.appSearchFragment, new ToTabsTrayAction(false, Page.NormalTabs), null);
    }

    @Override
    public final void onSettingsClick() {
        NavControllerKt.navigateIfCurrent(navController, R.id.appSearchFragment, new ActionAppSearchFragmentToSettingsFragment(null), null);
    }

    @Override
    public final void onShareClick() {

    }
}
