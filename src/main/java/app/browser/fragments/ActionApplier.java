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
                d9.p_2 tab = (d9.p_2) first;
                t9.b_2 hitResult = (t9.b_2) second;
                Intrinsics.checkNotNullParameter(tab, "tab");
                Intrinsics.checkNotNullParameter(hitResult, "hitResult");
                mozilla.components.feature.contextmenu.b_2.c_2 showUseCase = ((mozilla.components.feature.contextmenu.b_2) target).c;
                String tabId = tab.a();
                // Case 1 builds a context menu for the tab's hit result and dispatches it through
                // the show use case. It reads tab.k().b, so the tab must have content.
                e9.c_2 contextMenu = new e9.c_2(hitResult.a(), null, 10, tab.k().b);
                showUseCase.getClass();
                Intrinsics.checkNotNullParameter(tabId, "tabId");
                W8.t_2.a_2 action = new W8.t_2.a_2(tabId, contextMenu);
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
                Ua.a_2.a_3.a("Could not install " + ((wa.a_2) target).a + " extension", th);
                return Unit.INSTANCE;
            }
        }
    }
}
