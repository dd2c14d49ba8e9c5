/*
 * Gives view-related values of a BaseBrowserFragment, with the index choosing the result: its
 * context, its activity, the swipe-refresh layout, the active session id and the store's search
 * engines. Two indexes act instead: one initializes the bottom bar with the current view and one
 * clears the bottom-bar feature. Index 0 builds a ViewDependencies holder from sibling suppliers
 * plus the thumbnails feature.
 */
package app.browser.fragments;

import android.view.View;

import app.browser.callbacks.ViewDependencies;
import mozilla.components.browser.state.state.SearchStateKt;
import app.download.binding.BrowserBinding;
import mozilla.components.browser.state.state.BrowserState;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.ext.FragmentKt;

import mozilla.components.ui.widgets.VerticalSwipeRefreshLayout;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class BrowserFragmentViewSupplier implements Function0 {
    public final BaseBrowserFragment fragment;
    public final int index;

    public BrowserFragmentViewSupplier(BaseBrowserFragment fragment, int index2) {
        this.index = index2;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // The suppliers resolve as follows. Action 3 gives the parent fragment manager,
                // fragment supplier 3 the found activity, session 4 the tabs use cases, view 5 the
                // active session id, state 4 the external-app check, and action 4 the
                // navigation-argument session id.
                return new ViewDependencies(new BrowserFragmentActionSupplier(this.fragment, 3), new BrowserFragmentSupplier(this.fragment, 3), this.fragment.thumbnailsFeature, new BrowserFragmentSessionSupplier(this.fragment, 4), new BrowserFragmentViewSupplier(this.fragment, 5), new BrowserFragmentStateSupplier(this.fragment, 4), new BrowserFragmentActionSupplier(this.fragment, 4));
            case 1:
                return this.fragment.getContext();
            case 2:
                BaseBrowserFragment fragment = this.fragment;
                View view = fragment.getView();
                // When the view is null the bottom bar is left uninitialized; the call still returns
                // normally.
                if (view == null) {
                    return Unit.INSTANCE;
                }
                fragment.initializeBottomBar(view);
                return Unit.INSTANCE;
            case 3:
                BaseBrowserFragment fragment1 = this.fragment;
                BrowserState state = FragmentKt.navController(fragment1).getCore().getStore().getState();
                // The search engines come from the store's state at call time.
                return SearchStateKt.getSearchEngines(state.getSearch());
            case 4:
                return this.fragment.activeSessionId;
            case 5:
                return this.fragment.activeSessionId;
            case 6:
                BaseBrowserFragment fragment2 = this.fragment;
                VerticalSwipeRefreshLayout swipeRefresh = null;
                // The result stays null unless the view is set, so callers must handle a missing swipe
                // layout.
                if (fragment2.getView() != null) {
                    BrowserBinding binding = fragment2.binding;
                    swipeRefresh = binding.swipeRefresh;
                }
                return swipeRefresh;
            case 7:
                return this.fragment.getActivity();
            case 8:
                // Clears the feature wrapper. Views are left as they are.
                this.fragment.bottomBarFeature.clear();
                return Unit.INSTANCE;
            default:
                // Indexes other than 0 to 8 return the activity, as index 7 does.
                return this.fragment.getActivity();
        }
    }
}
