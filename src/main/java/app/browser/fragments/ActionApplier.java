package app.browser.fragments;

import com.talvono.browser.oversea.appsearch.AppSearchFragment;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.view.BrowserSearchView;
import com.talvono.browser.oversea.view.InputEnhanceSliderView;

import app.download.binding.PanelBinding;

import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.action.ShareInternetResourceAction;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.browser.state.state.content.ShareInternetResourceState;
import mozilla.components.concept.engine.HitResult;
import mozilla.components.concept.engine.webextension.WebExtension;
import mozilla.components.feature.contextmenu.ContextMenuUseCases;
import mozilla.components.support.base.log.logger.Logger;

/**
 * Two-argument callback chosen by type. target is cast to a different class in each case, so type
 * and target must be created as a matching pair.
 */
public final class ActionApplier implements Function2 {
    public final int type;
    public final Object target;

    public ActionApplier(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Object target = this.target;
        switch (this.type) {
            case 0: {
                List<String> list = BaseBrowserFragment.stringList;
                // Case 0 forwards the permission list and the Boolean flag. A null flag throws on
                // unboxing.
                Intrinsics.checkNotNullParameter((List) first, "permissions");
                ((BaseBrowserFragment) target).requestAppPermissions((List) first, ((Boolean) second).booleanValue());
                return Unit.INSTANCE;
            }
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
            case 2: {
                InputEnhanceSliderView.SlideDirection slideDirection = (InputEnhanceSliderView.SlideDirection) first;
                ((Boolean) second).booleanValue();
                Intrinsics.checkNotNullParameter(slideDirection, "slideDirection");
                PanelBinding panelBinding = ((AppSearchFragment) target).viewBinding;
                Intrinsics.checkNotNull(panelBinding);
                // Only LEFT selects true; every other direction selects false.
                boolean selectLeft = slideDirection == InputEnhanceSliderView.SlideDirection.LEFT;
                BrowserSearchView browserSearchView = (BrowserSearchView) panelBinding.searchView;
                browserSearchView.setSelection(selectLeft);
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
