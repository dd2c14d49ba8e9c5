/*
 * Holds the app's services as Kotlin lazies, each backed by a provider object plus an index that
 * selects what that provider builds. Nothing is created in the constructor; a service is built on
 * its first getValue and reused after that. Forcing one service can force others: the core holder
 * pulls in analytics and the thread policy runner, top sites pull in the core holder, and the
 * intent processors pull in top sites. Several getters are aliases that return the same instance.
 */
package app.di;

import android.content.Context;

import com.talvono.browser.oversea.components.AppStore;
import com.talvono.browser.oversea.components.SearchEngineMiddleware;
import kotlin.Lazy;
import app.browser.dispatch.DefaultProvider;
import app.browser.LazyProvider;
import init.RegistryInitializer;
import mozilla.components.lib.publicsuffixlist.PublicSuffixList;
import app.settings2.BrowserSettings;
import threading.ThreadPolicyRunner;

@SuppressWarnings("all")
public final class ServiceRegistry {

    public ServiceRegistry(Context context) {
        this.context = context;
        this.toolbarState = kotlin.LazyKt.lazy(new CoreServiceProvider(this, 0));
        // The order of these assignments does not matter, because no provider runs until its lazy
        // is first read.
        this.store = kotlin.LazyKt.lazy(new StorageServiceProvider(this, 2));
        this.topSitesService = kotlin.LazyKt.lazy(new CacheServiceProvider(this, 2));
        this.tabService = kotlin.LazyKt.lazy(new TabServiceProvider(this, 1));
        this.analytics = kotlin.LazyKt.lazy(new StorageServiceProvider(this, 0));
        this.publicSuffixList = kotlin.LazyKt.lazy(new CacheServiceProvider(this, 0));
        this.clipboardManager = kotlin.LazyKt.lazy(new TabServiceProvider(this, 0));
        this.initializer = kotlin.LazyKt.lazy(new RegistryInitializer(11, this));
        this.actionHandler = kotlin.LazyKt.lazy(new SessionServiceProvider(this, 0));
        this.threadPolicyRunner = kotlin.LazyKt.lazy(new CoreServiceProvider(this, 1));
        this.settings = kotlin.LazyKt.lazy(new StorageServiceProvider(this, 1));
        this.preferences = kotlin.LazyKt.lazy(new CacheServiceProvider(this, 1));
        this.defaults = kotlin.LazyKt.lazy(new DefaultProvider(5));
        this.engineExtras = kotlin.LazyKt.lazy(new LazyProvider(4));
        this.appStore = kotlin.LazyKt.lazy(new SessionServiceProvider(this, 1));
        this.searchEngineMiddleware = kotlin.LazyKt.lazy(new CoreServiceProvider(this, 2));
    }

    public final Context context;

    public final Lazy toolbarState;

    private final Lazy store;

    private final Lazy topSitesService;

    private final Lazy tabService;

    public final Lazy analytics;

    private final Lazy publicSuffixList;

    public final Lazy clipboardManager;

    public final Lazy initializer;

    public final Lazy actionHandler;

    private final Lazy threadPolicyRunner;

    private final Lazy settings;

    public final Lazy preferences;

    public final Lazy defaults;

    public final Lazy engineExtras;

    private final Lazy appStore;

    public final Lazy<SearchEngineMiddleware> searchEngineMiddleware;

    public final AppStore getAppStore() {
        return (AppStore) appStore.getValue();
    }

    public final CoreService getStore() {
        // The first call builds the core holder, which forces analytics, its crash reporter and
        // the thread policy runner.
        return (CoreService) store.getValue();
    }

    public final SessionFeatureArgs getTabService() {
        return (SessionFeatureArgs) tabService.getValue();
    }

    public final PublicSuffixList getPublicSuffixList() {
        return (PublicSuffixList) publicSuffixList.getValue();
    }

    /** The public suffix list, which the home activity has load ahead of the first lookup. */
    public final PublicSuffixList getPreloader() {
        // Returns the same cached instance as getPublicSuffixList and does no loading of its own.
        return getPublicSuffixList();
    }

    public final BrowserSettings getSettings() {
        return (BrowserSettings) settings.getValue();
    }

    public final ThreadPolicyRunner getThreadPolicyRunner() {
        return (ThreadPolicyRunner) threadPolicyRunner.getValue();
    }

    public final TopSitesServiceHolder getTopSitesService() {
        return (TopSitesServiceHolder) topSitesService.getValue();
    }

    /** The core holder (engine, store, storages, icons); callers name it core or storage. */
    public final CoreService getCore() {
        return getStore();
    }

    /**
     * Alias of getCore; storage() and getCore() return this same shared instance.
     */
    public final CoreService core() {
        return getStore();
    }

    public final CoreService storage() {
        return getStore();
    }

    /** The use cases (tabs, session, search, custom tabs). */
    public final TopSitesServiceHolder getUseCases() {
        return getTopSitesService();
    }

    /**
     * Alias of getUseCases; first use builds the top sites holder and, through it, the core
     * holder.
     */
    public final TopSitesServiceHolder useCases() {
        return getTopSitesService();
    }

    /** The intent processors built from the use cases. */
    public final SessionFeatureArgs getIntentProcessors() {
        return getTabService();
    }

    /**
     * Alias of getIntentProcessors; first use builds the processors, then top sites, then the core
     * holder in turn.
     */
    public final SessionFeatureArgs intentProcessors() {
        return getTabService();
    }

    /** Runs blocks under a relaxed strict-mode policy. */
    public final ThreadPolicyRunner getStrictMode() {
        // This is the same runner the core holder received when it was built.
        return getThreadPolicyRunner();
    }

    /** The browser engine of the app's core. */
    public final mozilla.components.concept.engine.Engine getEngine() {
        // Asking for the engine forces the core holder first.
        return getCore().engine();
    }

    /** The clipboard as the search page reads it (made on first use). */
    public final Lazy<app.settings2.ClipboardHelper> clipboardHelper =
            kotlin.LazyKt.lazy(() -> new app.settings2.ClipboardHelper(ServiceRegistry.this.context));
}
