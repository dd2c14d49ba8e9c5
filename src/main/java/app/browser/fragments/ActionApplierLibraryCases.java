package app.browser.fragments;

import mozilla.components.browser.state.action.ShareInternetResourceAction;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.browser.state.state.content.ShareInternetResourceState;
import mozilla.components.concept.engine.HitResult;
import mozilla.components.concept.engine.webextension.WebExtension;
import mozilla.components.feature.contextmenu.ContextMenuUseCases;
import mozilla.components.support.base.log.logger.Logger;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Library internals split from ActionApplier: type 1 is feature-contextmenu's share-image candidate (the
 * ShareInternetResource state and use case are that library's), and any other type concept-engine's web-extension
 * install error callback (no web-extension API among the stand-ins). No caller of the app builds these types.
 */
public final class ActionApplierLibraryCases implements Function2 {
    public final int type;
    public final Object target;

    public ActionApplierLibraryCases(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Object target = this.target;
        switch (this.type) {
            case 1: {
                SessionState tab = (SessionState) first;
                HitResult hitResult = (HitResult) second;
                Intrinsics.checkNotNullParameter(tab, "tab");
                Intrinsics.checkNotNullParameter(hitResult, "hitResult");
                ContextMenuUseCases.InjectShareInternetResourceUseCase showUseCase = ((ContextMenuUseCases) target).getInjectShareFromInternet();
                String tabId = tab.getId();
                // Case 1 builds a context menu for the tab's hit result and dispatches it through
                // the share use case. It reads the content's private flag, so the tab must have content.
                ShareInternetResourceState contextMenu = new ShareInternetResourceState(hitResult.getSrc(), null, tab.getContent().getPrivate(), null);
                showUseCase.getClass();
                Intrinsics.checkNotNullParameter(tabId, "tabId");
                ShareInternetResourceAction.AddShareAction action = new ShareInternetResourceAction.AddShareAction(tabId, contextMenu);
                showUseCase.a.a(action);
                return Unit.INSTANCE;
            }
            default: {
                String str = (String) first;
                Throwable th = (Throwable) second;
                // Default case: failure callback for installing an extension. The string argument
                // is ignored, and only the throwable is logged.
                Intrinsics.checkNotNullParameter(str, "<unused var>");
                Intrinsics.checkNotNullParameter(th, "throwable");
                Logger.Companion.error("Could not install " + ((WebExtension) target).getId() + " extension", th);
                return Unit.INSTANCE;
            }
        }
    }
}
