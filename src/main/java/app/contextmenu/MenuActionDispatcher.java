package app.contextmenu;

import app.views.pager.MenuActionItem;
import app.views.pager.MenuToggleItem;

import kotlin.Unit;


import com.talvono.browser.oversea.view.menu.MenuPopup;


import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;



/**
 * One callback serving two roles, chosen by kind. 0 handles a context-menu hit and target is a
 * ContextMenuUseCases (that kind is in MenuActionDispatcherLibraryCases). Any other kind handles a browser menu item click and target is the MenuPopup.
 */
public final class MenuActionDispatcher implements Function2 {
    public final int kind;
    public final Object target;

    public MenuActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object value, Object item) {
        switch (this.kind) {

            // value must be a non-null Integer. Otherwise the cast or getClass throws.
            default:
                ((Integer) value).getClass();
                mozilla.components.browser.menu.BrowserMenuItem browserMenuItem = (mozilla.components.browser.menu.BrowserMenuItem) item;
                Intrinsics.checkNotNullParameter(browserMenuItem, "browserMenuItem");
                boolean z = browserMenuItem instanceof MenuActionItem;
                MenuPopup menu = (MenuPopup) this.target;
                // An item keeps the popup open and refreshes it only when the popup has keepOpen
                // and the item is checkable. Other action or toggle items dismiss it, and items of
                // any other type leave it as is.
                if (z) {
                    if (menu.keepOpen && ((MenuActionItem) browserMenuItem).checkable) {
                        menu.refresh();
                    } else {
                        menu.dismiss();
                    }
                } else if (browserMenuItem instanceof MenuToggleItem) {
                    if (menu.keepOpen && ((MenuToggleItem) browserMenuItem).checkable) {
                        menu.refresh();
                    } else {
                        menu.dismiss();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
