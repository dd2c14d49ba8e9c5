/*
 * Toolbar operations covering overflow menu state, attaching a menu with its presenter callback,
 * and icon and logo queries. It also covers collapsing an expanded action view and setting the
 * window callback and title; implementors define the behaviour.
 */
package ui.controller;

import android.view.Window;

public interface ToolbarController {

    boolean canShowOverflowMenu();

    void setMenu(androidx.appcompat.view.menu.MenuBuilder menu, androidx.appcompat.view.menu.MenuPresenter.Callback menuCallback);

    void dismissPopupMenus();

    boolean hasIcon();

    boolean hasLogo();

    boolean isOverflowMenuShowing();
    boolean hasExpandedActionView();

    void setIconResource(int resId);

    void collapseActionView();

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence title);
}
