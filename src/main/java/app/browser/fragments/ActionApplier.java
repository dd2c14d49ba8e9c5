package app.browser.fragments;

import com.talvono.browser.oversea.appsearch.AppSearchFragment;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.view.BrowserSearchView;
import com.talvono.browser.oversea.view.InputEnhanceSliderView;

import app.download.binding.PanelBinding;

import java.util.List;

/**
 * Two-argument callback chosen by type. target is cast to a different class in each case, so type
 * and target must be created as a matching pair.
 */
public final class ActionApplier implements c7.p_2 {
    public final int type;
    public final Object target;

    public ActionApplier(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object p(Object first, Object second) {
        Object target = this.target;
        switch (this.type) {
            case 0: {
                List<String> list = BaseBrowserFragment.stringList;
                // Case 0 forwards the permission list and the Boolean flag. A null flag throws on
                // unboxing.
                d7.f_2.e((List) first, "permissions");
                ((BaseBrowserFragment) target).requestAppPermissions((List) first, ((Boolean) second).booleanValue());
                return P6.h_2.a;
            }
            case 1: {
                d9.p_2 tab = (d9.p_2) first;
                t9.b_2 hitResult = (t9.b_2) second;
                d7.f_2.e(tab, "tab");
                d7.f_2.e(hitResult, "hitResult");
                mozilla.components.feature.contextmenu.b_2.c_2 showUseCase = ((mozilla.components.feature.contextmenu.b_2) target).c;
                String tabId = tab.a();
                // Case 1 builds a context menu for the tab's hit result and dispatches it through
                // the show use case. It reads tab.k().b, so the tab must have content.
                e9.c_2 contextMenu = new e9.c_2(hitResult.a(), null, 10, tab.k().b);
                showUseCase.getClass();
                d7.f_2.e(tabId, "tabId");
                W8.t_2.a_2 action = new W8.t_2.a_2(tabId, contextMenu);
                showUseCase.a.a(action);
                return P6.h_2.a;
            }
            case 2: {
                InputEnhanceSliderView.SlideDirection slideDirection = (InputEnhanceSliderView.SlideDirection) first;
                ((Boolean) second).booleanValue();
                d7.f_2.e(slideDirection, "slideDirection");
                PanelBinding panelBinding = ((AppSearchFragment) target).viewBinding;
                d7.f_2.b(panelBinding);
                // Only LEFT selects true; every other direction selects false.
                boolean selectLeft = slideDirection == InputEnhanceSliderView.SlideDirection.LEFT;
                BrowserSearchView browserSearchView = (BrowserSearchView) panelBinding.searchView;
                browserSearchView.setSelection(selectLeft);
                return P6.h_2.a;
            }
            default: {
                String str = (String) first;
                Throwable th = (Throwable) second;
                // Default case: failure callback for installing an extension. The string argument
                // is ignored, and only the throwable is logged.
                d7.f_2.e(str, "<unused var>");
                d7.f_2.e(th, "throwable");
                Ua.a_2.a_3.a("Could not install " + ((wa.a_2) target).a + " extension", th);
                return P6.h_2.a;
            }
        }
    }
}
