package app.contextmenu;

import action.TabRequestAction;
import content.ContentRequest;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.feature.contextmenu.ContextMenuUseCases;
import mozilla.components.concept.engine.HitResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Library internals split from MenuActionDispatcher: kind 0 is a context-menu candidate's action that dispatches a
 * request through feature-contextmenu's use-case internals (ContextMenuUseCases' store action). No caller builds it.
 */
public final class MenuActionDispatcherLibraryCases implements Function2 {
    public final int kind;
    public final Object target;

    public MenuActionDispatcherLibraryCases(int kind, Object target) {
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
                ContextMenuUseCases.c_2 feature = ((ContextMenuUseCases) this.target).d;
                String tabId = tab.getId();
                String url = hitResult.getSrc();
                boolean isPrivate = tab.getContent().getPrivate();

                // The request keeps the hit's src and the tab's private flag, so private tabs stay
                // private.
                ContentRequest request = new ContentRequest(url, "qr_code", 8, isPrivate);
                feature.getClass();
                Intrinsics.checkNotNullParameter(tabId, "tabId");

                TabRequestAction.Add action = new TabRequestAction.Add(tabId, request);
                // The Add action is dispatched for the tab the menu was opened on.
                feature.a.a(action);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
