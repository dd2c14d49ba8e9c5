/*
 * Handles a link choice from the context menu in one of two ways. invoke first asks
 * shouldOpenInTab, passing true; if it answers true, only onOpenTab runs. Otherwise a new tab is
 * added with the hit's result URL and the pressed tab as parent, and a snackbar is shown at the
 * anchor view whose action, a UiActionHandler, receives the new tab's id.
 */
package app.contextmenu;

import android.view.View;

import app.browser.UiActionHandler;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import mozilla.components.browser.state.state.SessionState;

import mozilla.components.feature.contextmenu.ContextMenuCandidate;
import mozilla.components.feature.tabs.TabsUseCases;

import mozilla.components.concept.engine.HitResult;

public final class LinkContextMenuHandler implements Function2 {

    public final Function1 shouldOpenInTab;
    public final Function0 onOpenTab;
    public final TabsUseCases tabsUseCases;
    public final ContextMenuCandidate.SnackbarDelegate contextMenu;
    public final View anchorView;

    public LinkContextMenuHandler(Function1 shouldOpenInTab, Function0 onOpenTab, TabsUseCases tabsUseCases, ContextMenuCandidate.SnackbarDelegate contextMenu, View anchorView) {
        this.shouldOpenInTab = shouldOpenInTab;
        this.onOpenTab = onOpenTab;
        this.tabsUseCases = tabsUseCases;
        this.contextMenu = contextMenu;
        this.anchorView = anchorView;
    }

    @Override
    public Object invoke(Object parent, Object hitResult) {

        SessionState tab = (SessionState) parent;
        HitResult hitResult2 = (HitResult) hitResult;
        Intrinsics.checkNotNullParameter(tab, "parent");
        Intrinsics.checkNotNullParameter(hitResult2, "hitResult");
        // The answer must be a Boolean; any other type makes the cast throw ClassCastException.
        if (((Boolean) this.shouldOpenInTab.invoke(Boolean.TRUE)).booleanValue()) {
            this.onOpenTab.invoke();
        } else {
            TabsUseCases tabsUseCases = this.tabsUseCases;
            // The last argument is the mask of defaulted parameters.
            String tabId = tabsUseCases.getAddTab().invoke(HitResultUtilsKt.getResultUrl(hitResult2), false, true, tab.getId(), mozilla.components.concept.engine.EngineSession.LoadUrlFlags.Companion.none(), null, null, SessionState.Source.Internal.NewTab.INSTANCE, "", true);
            // The snackbar needs the id returned by addTab, so it can only be built after the tab
            // exists.
            this.contextMenu.show(this.anchorView, 2131952314, 0, 2131952309, new UiActionHandler(this.tabsUseCases, tabId));
        }
        return Unit.INSTANCE;
    }
}
