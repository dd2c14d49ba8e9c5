/*
 * Builds a new BrowserFeatureDependencies each time invoke is called, bundling one
 * BaseBrowserFragment's suppliers, three method references on that fragment and six of its
 * ViewBoundFeatureWrapper fields. The wrapper fields are read when invoke runs, not when the
 * factory is constructed, so whatever the fragment holds at that moment is what gets passed.
 */
package com.talvono.browser.oversea.browser;

import app.browser.callbacks.BrowserFeatureDependencies;
import app.browser.fragments.BrowserFragmentSessionSupplier;
import app.browser.fragments.BrowserFragmentSupplier;
import app.browser.fragments.FragmentValueSupplier;
import integration.FindInPageIntegration;
import mozilla.components.support.base.feature.ViewBoundFeatureWrapper;

import com.talvono.browser.oversea.components.searchEngine.SearchEngineTabLayoutPresenter;

import java.util.List;

import kotlin.jvm.functions.Function0;

import mozilla.components.feature.contextmenu.ContextMenuFeature;
import mozilla.components.feature.media.fullscreen.MediaSessionFullscreenFeature;
import mozilla.components.feature.session.FullScreenFeature;
import mozilla.components.feature.session.SessionFeature;

public final class CoreFeatureFactory implements Function0 {
    public final BaseBrowserFragment baseBrowserFragment;

    public CoreFeatureFactory(BaseBrowserFragment baseBrowserFragment) {
        this.baseBrowserFragment = baseBrowserFragment;
    }

    @Override
    public final Object invoke() {
        List<String> list = BaseBrowserFragment.internalSchemes;
        // Every supplier and method reference below is bound to this one fragment.
        BaseBrowserFragment baseBrowserFragment = this.baseBrowserFragment;
        FragmentValueSupplier fragmentValueSupplier = new FragmentValueSupplier(baseBrowserFragment, 6);
        BrowserFragmentSupplier browserFragmentSupplier = new BrowserFragmentSupplier(baseBrowserFragment, 5);
        BrowserFragmentSessionSupplier browserFragmentSessionSupplier = new BrowserFragmentSessionSupplier(baseBrowserFragment, 6);
        // Binds the fragment's getContextMenuCandidates, whose signature takes a Context and a
        // View and returns a List; the leading 2 matches those two parameters.
        BaseBrowserFragment$coreFeatureController$2$4 baseBrowserFragment$coreFeatureController$2$4 = new BaseBrowserFragment$coreFeatureController$2$4(2, baseBrowserFragment, BaseBrowserFragment.class, "getContextMenuCandidates", "getContextMenuCandidates(Landroid/content/Context;Landroid/view/View;)Ljava/util/List;", 0);
        // viewportFitChange takes one int and returns nothing, hence the count 1.
        BaseBrowserFragment$coreFeatureController$2$5 baseBrowserFragment$coreFeatureController$2$5 = new BaseBrowserFragment$coreFeatureController$2$5(1, baseBrowserFragment, BaseBrowserFragment.class, "viewportFitChange", "viewportFitChange(I)V", 0);
        // fullScreenChanged takes one boolean and returns nothing.
        BaseBrowserFragment$coreFeatureController$2$6 baseBrowserFragment$coreFeatureController$2$6 = new BaseBrowserFragment$coreFeatureController$2$6(1, baseBrowserFragment, BaseBrowserFragment.class, "fullScreenChanged", "fullScreenChanged(Z)V", 0);
        ViewBoundFeatureWrapper<SearchEngineTabLayoutPresenter> searchEngineFeature = baseBrowserFragment.searchEngineFeature;
        ViewBoundFeatureWrapper<ContextMenuFeature> contextMenuFeature = baseBrowserFragment.contextMenuFeature;
        ViewBoundFeatureWrapper<MediaSessionFullscreenFeature> mediaSessionFullscreenFeature = baseBrowserFragment.mediaSessionFullscreenFeature;
        // Despite the field name, this wrapper holds a FindInPageIntegration.
        ViewBoundFeatureWrapper<FindInPageIntegration> bottomBarFeature = baseBrowserFragment.bottomBarFeature;
        ViewBoundFeatureWrapper<SessionFeature> tabSessionFeature = baseBrowserFragment.sessionFeature;
        ViewBoundFeatureWrapper<FullScreenFeature> fullScreenFeature = baseBrowserFragment.fullScreenFeature;
        // bottomBarFeature goes in before contextMenuFeature here, not in the order the locals
        // were read; positions must match the BrowserFeatureDependencies constructor's parameter
        // order.
        return new BrowserFeatureDependencies(fragmentValueSupplier, browserFragmentSupplier, browserFragmentSessionSupplier, baseBrowserFragment$coreFeatureController$2$4, baseBrowserFragment$coreFeatureController$2$5, baseBrowserFragment$coreFeatureController$2$6, searchEngineFeature, bottomBarFeature, contextMenuFeature, mediaSessionFullscreenFeature, tabSessionFeature, fullScreenFeature);
    }
}
