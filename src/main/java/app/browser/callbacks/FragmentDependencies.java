/*
 * Bundles a browser fragment with a view supplier and a state supplier as public final fields set
 * once by the constructor, so the three travel as one object.
 */
package app.browser.callbacks;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;

import app.browser.fragments.BrowserFragmentStateSupplier;
import app.browser.fragments.BrowserFragmentViewSupplier;

public final class FragmentDependencies {

    public final BaseBrowserFragment fragment;
    public final BrowserFragmentViewSupplier sessionUseCases;
    public final BrowserFragmentStateSupplier tabController;

    /**
     * No argument is checked for null.
     */
    public FragmentDependencies(
            BaseBrowserFragment fragment,
            BrowserFragmentViewSupplier sessionUseCases,
            BrowserFragmentStateSupplier tabController
    ) {
        this.fragment = fragment;
        this.sessionUseCases = sessionUseCases;
        this.tabController = tabController;
    }

}
