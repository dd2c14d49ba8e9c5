/*
 * Groups three suppliers, three Kotlin function callbacks and six ViewBoundFeatureWrapper holders
 * for the search engine tab layout, find in page, context menu, media fullscreen, session and
 * fullscreen features. It only stores references. The fields are public and final, so the set
 * cannot change after construction, though what each wrapper holds can.
 */
package app.browser.callbacks;

import android.content.Context;
import android.view.View;

import com.talvono.browser.oversea.components.searchEngine.SearchEngineTabLayoutPresenter;

import mozilla.components.support.base.feature.ViewBoundFeatureWrapper;

import app.browser.fragments.BrowserFragmentSessionSupplier;
import app.browser.fragments.BrowserFragmentSupplier;
import app.browser.fragments.FragmentValueSupplier;

import integration.FindInPageIntegration;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mozilla.components.feature.contextmenu.ContextMenuCandidate;
import mozilla.components.feature.contextmenu.ContextMenuFeature;
import mozilla.components.feature.media.fullscreen.MediaSessionFullscreenFeature;
import mozilla.components.feature.session.FullScreenFeature;

import mozilla.components.feature.session.SessionFeature;

public final class BrowserFeatureDependencies {
    public final FragmentValueSupplier featureProvider;
    public final BrowserFragmentSupplier settingsProvider;
    public final BrowserFragmentSessionSupplier menuProvider;
    /**
     * Takes a Context and a View and returns a ContextMenuCandidate list; this holder never
     * invokes it, readers do.
     */
    public final Function2<Context, View, List<ContextMenuCandidate>> contextMenuBuilder;
    /**
     * Both this and progressListener return Unit, so they are used only for their effect on an
     * Integer or Boolean argument.
     */
    public final Function1<Integer, Unit> dialogShower;
    public final Function1<Boolean, Unit> progressListener;
    /**
     * A ViewBoundFeatureWrapper may hold no feature yet, so readers have to handle an empty holder.
     */
    public final ViewBoundFeatureWrapper<SearchEngineTabLayoutPresenter> searchEngineIntegration;
    /**
     * The wrappers are the same objects the caller passed in, so a feature set or cleared through
     * the caller's reference is visible through this holder too.
     */
    public final ViewBoundFeatureWrapper<FindInPageIntegration> findInPageIntegration;
    public final ViewBoundFeatureWrapper<ContextMenuFeature> contextMenuFeature;
    public final ViewBoundFeatureWrapper<MediaSessionFullscreenFeature> fullScreenMediaSessionFeature;
    public final ViewBoundFeatureWrapper<SessionFeature> sessionFeature;
    public final ViewBoundFeatureWrapper<FullScreenFeature> fullScreenFeature;

    /**
     * Takes the six suppliers and callbacks first, then the six wrappers, in field order; the
     * distinct generic types let the compiler reject a swapped wrapper pair.
     */
    public BrowserFeatureDependencies(FragmentValueSupplier featureProvider, BrowserFragmentSupplier settingsProvider, BrowserFragmentSessionSupplier menuProvider, Function2<Context, View, List<ContextMenuCandidate>> contextMenuBuilder, Function1<Integer, Unit> dialogShower, Function1<Boolean, Unit> progressListener, ViewBoundFeatureWrapper<SearchEngineTabLayoutPresenter> searchEngineIntegration, ViewBoundFeatureWrapper<FindInPageIntegration> findInPageIntegration, ViewBoundFeatureWrapper<ContextMenuFeature> contextMenuFeature, ViewBoundFeatureWrapper<MediaSessionFullscreenFeature> fullScreenMediaSessionFeature, ViewBoundFeatureWrapper<SessionFeature> sessionFeature, ViewBoundFeatureWrapper<FullScreenFeature> fullScreenFeature) {
        this.featureProvider = featureProvider;
        this.settingsProvider = settingsProvider;
        this.menuProvider = menuProvider;
        this.contextMenuBuilder = contextMenuBuilder;
        this.dialogShower = dialogShower;
        this.progressListener = progressListener;
        this.searchEngineIntegration = searchEngineIntegration;
        this.findInPageIntegration = findInPageIntegration;
        this.contextMenuFeature = contextMenuFeature;
        this.fullScreenMediaSessionFeature = fullScreenMediaSessionFeature;
        this.sessionFeature = sessionFeature;
        this.fullScreenFeature = fullScreenFeature;
    }
}
