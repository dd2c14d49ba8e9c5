/*
 * Adapts a two-argument callback into one of two UI actions, chosen by the int passed to the
 * constructor. Type 0 forwards a permission list and a Boolean to the target browser fragment's
 * permission request. Type 2 turns a slide direction into a left-or-right selection on the target
 * search fragment's search view. Any other type throws when invoked, not when constructed.
 */
package app.browser.fragments;

import com.talvono.browser.oversea.appsearch.AppSearchFragment;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.view.BrowserSearchView;
import com.talvono.browser.oversea.view.InputEnhanceSliderView;

import com.talvono.browser.oversea.databinding.AppSearchFragmentBinding;

import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;


public final class ActionApplier implements Function2 {
    /**
     * Selects the branch in invoke; only 0 and 2 are handled.
     */
    public final int type;
    /**
     * Cast on each call to the class the chosen branch expects, so a mismatched type and target
     * pair fails with ClassCastException only at invoke time.
     */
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
                Intrinsics.checkNotNullParameter((List) first, "permissions");
                ((BaseBrowserFragment) target).requestAppPermissions((List) first, ((Boolean) second).booleanValue());
                return Unit.INSTANCE;
            }
            case 2: {
                InputEnhanceSliderView.SlideDirection slideDirection = (InputEnhanceSliderView.SlideDirection) first;
                ((Boolean) second).booleanValue();
                Intrinsics.checkNotNullParameter(slideDirection, "slideDirection");
                AppSearchFragmentBinding panelBinding = ((AppSearchFragment) target).viewBinding;
                Intrinsics.checkNotNull(panelBinding);
                // Only LEFT maps to true; every other direction selects false. The Boolean second
                // argument is unboxed but does not affect the result.
                boolean selectLeft = slideDirection == InputEnhanceSliderView.SlideDirection.LEFT;
                BrowserSearchView browserSearchView = panelBinding.closeView;
                browserSearchView.setSelection(selectLeft);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("type " + this.type);
        }
    }
}
