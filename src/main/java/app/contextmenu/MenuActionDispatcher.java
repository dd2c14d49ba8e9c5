/*
 * Shares one Function2 type between two unrelated callbacks, picked by kind. For kind 0 the
 * arguments are a tab and a hit result: the hit's src is wrapped as an internet resource that
 * keeps the tab's private flag, and is injected into that tab as a share request. For any other
 * kind the arguments are an item position and a browser menu item, and the menu popup in target is
 * either refreshed or dismissed.
 */
package app.contextmenu;

import app.views.pager.MenuActionItem;
import app.views.pager.MenuToggleItem;

import kotlin.Unit;

import mozilla.components.browser.state.state.SessionState;
import mozilla.components.browser.state.state.content.ShareResourceState;
import mozilla.components.concept.engine.HitResult;
import mozilla.components.feature.contextmenu.ContextMenuUseCases;


import com.talvono.browser.oversea.view.menu.MenuPopup;


import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;



/**
 * One callback serving two roles, chosen by kind. 0 handles a context-menu hit and target is a
 * ContextMenuUseCases: the hit's image is shared for QR scanning. Any other kind handles a browser menu item click and target is the MenuPopup.
 */
public final class MenuActionDispatcher implements Function2 {
    public final int kind;
    /**
     * Cast on each call to the type the kind expects, so a mismatched pair throws
     * ClassCastException.
     */
    public final Object target;

    public MenuActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object value, Object item) {
        switch (this.kind) {
            case 0:

                SessionState tab = (SessionState) value;
                HitResult hitResult = (HitResult) item;
                Intrinsics.checkNotNullParameter(tab, "tab");
                Intrinsics.checkNotNullParameter(hitResult, "hitResult");
                ContextMenuUseCases.InjectShareUseCase feature = ((ContextMenuUseCases) this.target).getInjectShare();
                String tabId = tab.getId();
                String url = hitResult.getSrc();
                boolean isPrivate = tab.getContent().getPrivate();

                ShareResourceState.InternetResource request = new ShareResourceState.InternetResource(url, "qr_code", null, isPrivate, null, null);
                // getClass throws NullPointerException if the use case is missing, before the tab
                // id is checked.
                feature.getClass();
                Intrinsics.checkNotNullParameter(tabId, "tabId");

                feature.invoke(tabId, request);
                return Unit.INSTANCE;

            // The position is only cast to Integer and otherwise ignored.
            default:
                ((Integer) value).getClass();
                mozilla.components.browser.menu.BrowserMenuItem browserMenuItem = (mozilla.components.browser.menu.BrowserMenuItem) item;
                Intrinsics.checkNotNullParameter(browserMenuItem, "browserMenuItem");
                boolean z = browserMenuItem instanceof MenuActionItem;
                MenuPopup menu = (MenuPopup) this.target;
                // An action or toggle item that is checkable, in a popup with keepOpen set,
                // refreshes the popup and leaves it open; any other action or toggle item closes
                // it. For example, keepOpen true with a non-checkable item still dismisses. Items
                // of other types leave the popup unchanged.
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
