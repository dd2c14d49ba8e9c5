package app.views.pager;

import mozilla.components.concept.menu.MenuButton.Observer;

import com.talvono.browser.oversea.view.menu.MenuButton;

/**
 * Observer of a menu button that forwards show and dismiss events to the button's own callbacks.
 * It fetches them at each event, so callbacks replaced later still take effect.
 */
public final class MenuVisibilityListener implements Observer {
    public final MenuButton menuButton;

    public MenuVisibilityListener(MenuButton menuButton) {
        this.menuButton = menuButton;
    }

    @Override
    public final void onShow() {
        menuButton.getOnShow().invoke();
    }

    @Override
    public final void onDismiss() {
        menuButton.getOnDismiss().invoke();
    }
}
