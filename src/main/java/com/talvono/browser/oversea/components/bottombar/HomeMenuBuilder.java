/*
 * Bundles the objects that home-menu callbacks need: context, lifecycle owner, activity,
 * navigation controller, a weak reference to the menu button and the home bar view. Every field is
 * final and set once in the constructor. The button reference is the same weak reference the bar
 * view created, so it can read as null once the button is gone.
 */
package com.talvono.browser.oversea.components.bottombar;

import android.content.Context;

import androidx.navigation.NavController;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.view.menu.MenuButton;

import java.lang.ref.WeakReference;

import androidx.lifecycle.LifecycleOwner;

public final class HomeMenuBuilder {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    public final HomeActivity activity;
    public final NavController navController;
    public final WeakReference<MenuButton> menuButton;
    /** The home screen's bar, whose search click the menu's Apps item runs. */
    public final HomeBottomBarView bottomBarView;
    public HomeMenuBuilder(Context context, LifecycleOwner lifecycleOwner, HomeActivity activity, NavController navController, WeakReference<MenuButton> menuButton, HomeBottomBarView homeBottomBarView) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        this.navController = navController;
        this.menuButton = menuButton;
        this.bottomBarView = homeBottomBarView;
    }
}
