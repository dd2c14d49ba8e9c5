package app.browser.callbacks;

import android.content.Context;
import android.view.View;

import com.talvono.browser.oversea.components.searchEngine.SearchEngineTabLayoutPresenter;

import features.ObservableValue;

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

import session.SessionFeature;

/**
 * Bundles the suppliers, callbacks and observable feature holders that the browser features need,
 * so they can be passed as one object. All fields are final and set only by the constructor.
 */
public final class BrowserFeatureDependencies {
    public final FragmentValueSupplier featureProvider;
    public final BrowserFragmentSupplier settingsProvider;
    public final BrowserFragmentSessionSupplier menuProvider;
    /**
     * Builds the context menu candidates for a given Context and View.
     */
    public final Function2<Context, View, List<ContextMenuCandidate>> contextMenuBuilder;
    public final Function1<Integer, Unit> dialogShower;
    public final Function1<Boolean, Unit> progressListener;
    /**
     * An ObservableValue may hold no feature yet, so readers have to handle an empty holder.
     */
    public final ObservableValue<SearchEngineTabLayoutPresenter> searchEngineIntegration;
    public final ObservableValue<FindInPageIntegration> findInPageIntegration;
    public final ObservableValue<ContextMenuFeature> contextMenuFeature;
    public final ObservableValue<MediaSessionFullscreenFeature> fullScreenMediaSessionFeature;
    public final ObservableValue<SessionFeature> sessionFeature;
    public final ObservableValue<FullScreenFeature> fullScreenFeature;

    public BrowserFeatureDependencies(FragmentValueSupplier featureProvider, BrowserFragmentSupplier settingsProvider, BrowserFragmentSessionSupplier menuProvider, Function2<Context, View, List<ContextMenuCandidate>> contextMenuBuilder, Function1<Integer, Unit> dialogShower, Function1<Boolean, Unit> progressListener, ObservableValue<SearchEngineTabLayoutPresenter> searchEngineIntegration, ObservableValue<FindInPageIntegration> findInPageIntegration, ObservableValue<ContextMenuFeature> contextMenuFeature, ObservableValue<MediaSessionFullscreenFeature> fullScreenMediaSessionFeature, ObservableValue<SessionFeature> sessionFeature, ObservableValue<FullScreenFeature> fullScreenFeature) {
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
