/*
 * Holds the browser's core objects and builds its use-case objects on demand. Each use case sits
 * behind a Kotlin lazy, whose factory runs on the first getValue and whose result is cached after
 * that, so creating the registry builds none of them. The factories read the store, the top-sites
 * storage and other fields back from this registry. The custom-tabs factory also pulls in the
 * session use cases through getSessionManager.
 */
package app.di;

import android.content.Context;

import app.actions.ActionLambda;
import app.actions.SecondaryActionLambda;
import app.browser.fragments.LazyProviderDispatcher;
import com.talvono.browser.oversea.components.storage.BookmarkSource;
import mozilla.components.concept.storage.HistoryStorage;
import mozilla.components.feature.search.SearchUseCases;
import kotlin.Lazy;

import mozilla.components.feature.top.sites.DefaultTopSitesStorage;

import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.feature.tabs.TabsUseCases;

public final class ComponentRegistry {
    public final BookmarkSource bookmarksStorage;
    public final Context context;
    public final Lazy customTabsFactory;
    public final Lazy customTabsUseCases;
    public final HistoryStorage historyStorage;
    public final Lazy sessionFactory;
    public final Lazy sessionManager;
    public final BrowserStore store;
    public final Lazy tabsFactory;
    public final Lazy tabsUseCases;
    public final Lazy telemetry;
    public final DefaultTopSitesStorage topSitesStorage;
    public final Lazy topSitesUseCases;

    public ComponentRegistry(Context context, BrowserStore browserStore, DefaultTopSitesStorage defaultTopSitesStorage, BookmarkSource bookmarkSource, HistoryStorage historyStorage) {
        this.context = context;
        this.store = browserStore;
        this.topSitesStorage = defaultTopSitesStorage;
        this.bookmarksStorage = bookmarkSource;
        this.historyStorage = historyStorage;
        // The factories come in pairs split by type. SessionServiceFactory gives session use cases
        // for 0 and context-menu use cases for 1. TabsUseCaseFactory gives tabs use cases for 0
        // and top-sites use cases for 1. CustomTabsFactory gives custom-tab use cases for 0 and a
        // BrowserStorages for 1.
        this.sessionManager = kotlin.LazyKt.lazy(new SessionServiceFactory(this, 0));
        this.tabsUseCases = kotlin.LazyKt.lazy(new TabsUseCaseFactory(this, 0));
        this.customTabsUseCases = kotlin.LazyKt.lazy(new CustomTabsFactory(this, 0));
        this.telemetry = kotlin.LazyKt.lazy(new LazyProviderDispatcher(7, this));
        kotlin.LazyKt.lazy(new ActionLambda(13, this));
        this.topSitesUseCases = kotlin.LazyKt.lazy(new SecondaryActionLambda(13, this));
        this.sessionFactory = kotlin.LazyKt.lazy(new SessionServiceFactory(this, 1));
        this.tabsFactory = kotlin.LazyKt.lazy(new TabsUseCaseFactory(this, 1));
        this.customTabsFactory = kotlin.LazyKt.lazy(new CustomTabsFactory(this, 1));
    }

    public final mozilla.components.feature.session.SessionUseCases getSessionManager() {
        return (mozilla.components.feature.session.SessionUseCases) this.sessionManager.getValue();
    }

    public final TabsUseCases getTabsUseCases() {
        return (TabsUseCases) this.tabsUseCases.getValue();
    }

    /**
     * Returns the telemetry lazy's value cast to SearchUseCases; a value of another type throws
     * ClassCastException.
     */
    public final SearchUseCases getTelemetry() {
        return (SearchUseCases) this.telemetry.getValue();
    }
}
