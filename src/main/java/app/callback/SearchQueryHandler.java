/*
 * Single-argument callback bound to a BrowserSearchFragment. Kind 0 passes a SearchFragmentState
 * to the fragment's renderState, and every other kind appends a string to the search view in the
 * fragment's binding. Both branches reject a null argument and return Unit.INSTANCE.
 */
package app.callback;

import app.download.binding.SearchPageBinding;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.talvono.browser.oversea.search.BrowserSearchFragment;
import com.talvono.browser.oversea.view.BrowserSearchView;

public final class SearchQueryHandler implements Function1 {
    public final int kind;
    public final BrowserSearchFragment fragment;

    /**
     * Takes the fragment before the kind, the reverse of the (kind, target) order the other
     * kind-based classes use.
     */
    public SearchQueryHandler(final BrowserSearchFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(final Object o) {
        switch (kind) {
            case 0: {
                SearchFragmentState it = (SearchFragmentState) o;
                Intrinsics.checkNotNullParameter(it, "it");
                fragment.renderState(it);
                return Unit.INSTANCE;
            }
            default: {
                String it = (String) o;
                Intrinsics.checkNotNullParameter(it, "it");
                com.talvono.browser.oversea.databinding.SearchPageBinding binding = fragment.getBinding();
                // checkNotNull throws if getBinding returns null, so text can be appended only
                // while the binding is set.
                Intrinsics.checkNotNull(binding);
                ((BrowserSearchView) binding.browserView).appendText(it);
                return Unit.INSTANCE;
            }
        }
    }
}
