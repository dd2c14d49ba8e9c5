/*
 * Creates a new BrowserViewDependencies on each invoke from one BaseBrowserFragment: six
 * suppliers, a second view supplier, a permission handler, a DataMapper and four method
 * references. invoke also forces the fragment's swipeRefreshController Lazy, so calling it creates
 * that controller if it does not yet exist.
 */
package com.talvono.browser.oversea.browser;

import app.browser.callbacks.BrowserViewDependencies;
import app.browser.callbacks.SwipeRefreshController;
import app.browser.dispatch.DataMapper;
import app.browser.fragments.BrowserFragmentActionSupplier;
import app.browser.fragments.BrowserFragmentSessionSupplier;
import app.browser.fragments.BrowserFragmentStateSupplier;
import app.browser.fragments.BrowserFragmentSupplier;
import app.browser.fragments.BrowserFragmentViewSupplier;
import app.browser.fragments.BrowserPermissionHandler;
import app.browser.fragments.FragmentValueSupplier;
import app.common.ViewUtils;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class FullScreenControllerFactory implements Function0 {
    public final BaseBrowserFragment baseBrowserFragment;

    public FullScreenControllerFactory(BaseBrowserFragment baseBrowserFragment) {
        this.baseBrowserFragment = baseBrowserFragment;
    }

    @Override
    public final Object invoke() {
        List<String> list = BaseBrowserFragment.internalSchemes;
        BaseBrowserFragment baseBrowserFragment = this.baseBrowserFragment;
        BrowserFragmentViewSupplier browserFragmentViewSupplier = new BrowserFragmentViewSupplier(baseBrowserFragment, 7);
        BrowserFragmentStateSupplier browserFragmentStateSupplier = new BrowserFragmentStateSupplier(baseBrowserFragment, 6);
        BrowserFragmentActionSupplier browserFragmentActionSupplier = new BrowserFragmentActionSupplier(baseBrowserFragment, 8);
        FragmentValueSupplier fragmentValueSupplier = new FragmentValueSupplier(baseBrowserFragment, 8);
        BrowserFragmentSupplier browserFragmentSupplier = new BrowserFragmentSupplier(baseBrowserFragment, 6);
        BrowserFragmentSessionSupplier browserFragmentSessionSupplier = new BrowserFragmentSessionSupplier(baseBrowserFragment, 8);
        // This reference targets the swipe refresh controller rather than the fragment:
        // shouldPullToRefreshBeEnabled takes and returns a boolean.
        BaseBrowserFragment$fullScreenController$2$7 baseBrowserFragment$fullScreenController$2$7 = new BaseBrowserFragment$fullScreenController$2$7(1, (SwipeRefreshController) baseBrowserFragment.swipeRefreshController.getValue(), SwipeRefreshController.class, "shouldPullToRefreshBeEnabled", "shouldPullToRefreshBeEnabled(Z)Z", 0);
        // A distinct view supplier from the first, built with a different int argument.
        BrowserFragmentViewSupplier browserFragmentViewSupplier2 = new BrowserFragmentViewSupplier(baseBrowserFragment, 8);
        // Points at ViewUtils.showShortToast, whose signature takes a Fragment and an int; the
        // fragment is supplied here, leaving one int argument, hence the count 1.
        BaseBrowserFragment$fullScreenController$2$9 baseBrowserFragment$fullScreenController$2$9 = new BaseBrowserFragment$fullScreenController$2$9(1, baseBrowserFragment, ViewUtils.class, "showShortToast", "showShortToast(Landroidx/fragment/app/Fragment;I)V", 1);
        BrowserPermissionHandler browserPermissionHandler = new BrowserPermissionHandler(baseBrowserFragment, 3);
        // updateBottomBarVisible takes no arguments, hence the count 0.
        BaseBrowserFragment$fullScreenController$2$11 baseBrowserFragment$fullScreenController$2$11 = new BaseBrowserFragment$fullScreenController$2$11(0, baseBrowserFragment, BaseBrowserFragment.class, "updateBottomBarVisible", "updateBottomBarVisible()V", 0);
        // The last two arguments are built inline: a reference to initializeEngineView, which
        // takes one int, and a DataMapper; all thirteen arguments must keep the constructor's
        // parameter order.
        return new BrowserViewDependencies(browserFragmentViewSupplier, browserFragmentStateSupplier, browserFragmentActionSupplier, fragmentValueSupplier, browserFragmentSupplier, browserFragmentSessionSupplier, baseBrowserFragment$fullScreenController$2$7, browserFragmentViewSupplier2, baseBrowserFragment$fullScreenController$2$9, browserPermissionHandler, baseBrowserFragment$fullScreenController$2$11, new BaseBrowserFragment$fullScreenController$2$12(1, baseBrowserFragment, BaseBrowserFragment.class, "initializeEngineView", "initializeEngineView(I)V", 0), new DataMapper(3));
    }
}
