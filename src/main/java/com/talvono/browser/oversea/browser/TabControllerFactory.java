/*
 * Creates a new BrowserStoreDependencies on each invoke for one BaseBrowserFragment, combining
 * suppliers built from the fragment, a reference to its updateThemeForSession and the browser
 * store taken from the fragment's components. The store lookup runs on every invoke rather than
 * once at construction.
 */
package com.talvono.browser.oversea.browser;

import app.browser.callbacks.BrowserStoreDependencies;
import app.browser.fragments.BrowserFragmentActionSupplier;
import app.browser.fragments.BrowserFragmentSessionSupplier;
import app.browser.fragments.BrowserFragmentStateSupplier;
import app.browser.fragments.BrowserFragmentSupplier;
import app.browser.fragments.BrowserFragmentViewSupplier;
import app.browser.fragments.FragmentValueSupplier;

import com.talvono.browser.oversea.ext.FragmentKt;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class TabControllerFactory implements Function0 {
    public final BaseBrowserFragment baseBrowserFragment;

    public TabControllerFactory(BaseBrowserFragment baseBrowserFragment) {
        this.baseBrowserFragment = baseBrowserFragment;
    }

    @Override
    public final Object invoke() {
        List<String> list = BaseBrowserFragment.internalSchemes;
        BaseBrowserFragment baseBrowserFragment = this.baseBrowserFragment;
        BrowserFragmentViewSupplier browserFragmentViewSupplier = new BrowserFragmentViewSupplier(baseBrowserFragment, 1);
        BrowserFragmentStateSupplier browserFragmentStateSupplier = new BrowserFragmentStateSupplier(baseBrowserFragment, 1);
        BrowserFragmentActionSupplier browserFragmentActionSupplier = new BrowserFragmentActionSupplier(baseBrowserFragment, 1);
        FragmentValueSupplier fragmentValueSupplier = new FragmentValueSupplier(baseBrowserFragment, 1);
        BrowserFragmentSupplier browserFragmentSupplier = new BrowserFragmentSupplier(baseBrowserFragment, 1);
        BrowserFragmentSessionSupplier browserFragmentSessionSupplier = new BrowserFragmentSessionSupplier(baseBrowserFragment, 1);
        // updateThemeForSession takes one SessionState and returns nothing, hence the count 1.
        BaseBrowserFragment$tabController$2$7 baseBrowserFragment$tabController$2$7 = new BaseBrowserFragment$tabController$2$7(1, baseBrowserFragment, BaseBrowserFragment.class, "updateThemeForSession", "updateThemeForSession(Lmozilla/components/browser/state/state/SessionState;)V", 0);
        // Second instances of the view, state and action suppliers, built with argument 2 instead
        // of 1; they are separate objects from those above and fill later constructor slots.
        BrowserFragmentViewSupplier browserFragmentViewSupplier2 = new BrowserFragmentViewSupplier(baseBrowserFragment, 2);
        BrowserFragmentStateSupplier browserFragmentStateSupplier2 = new BrowserFragmentStateSupplier(baseBrowserFragment, 2);
        BrowserFragmentActionSupplier browserFragmentActionSupplier2 = new BrowserFragmentActionSupplier(baseBrowserFragment, 2);
        // The store goes second, between the first view supplier and the first state supplier;
        // keep all eleven arguments in the constructor's order.
        return new BrowserStoreDependencies(browserFragmentViewSupplier, FragmentKt.getComponents(baseBrowserFragment).getCore().getStore(), browserFragmentStateSupplier, browserFragmentActionSupplier, fragmentValueSupplier, browserFragmentSupplier, browserFragmentSessionSupplier, baseBrowserFragment$tabController$2$7, browserFragmentViewSupplier2, browserFragmentStateSupplier2, browserFragmentActionSupplier2);
    }
}
