/*
 * Holds one instance of each browser-wide part and builds most of them on first read through
 * Kotlin lazy delegates or exposed Lazy fields, which synchronize by default so concurrent first
 * reads get the same object. Dependencies resolve on demand: reading store or sessionStorage first
 * builds engine, and reading topSitesStorage builds pinnedSiteStorage and the history storage. The
 * accessor functions and extra property names return those same instances rather than new ones.
 */
package app.di

import android.content.Context
import app.settings.provider.SettingsProvider
import browser.tabs.TabListMiddleware
import com.talvono.browser.oversea.data.database.BrowserDatabase
import com.talvono.browser.oversea.AppRequestInterceptor
import com.talvono.browser.oversea.components.CrashReporter
import mozilla.components.feature.top.sites.DefaultTopSitesStorage
import com.talvono.browser.oversea.components.storage.DownloadStorage
import com.talvono.browser.oversea.components.storage.MyBookmarksStorage
import com.talvono.browser.oversea.components.storage.MyHistoryStorage
import com.talvono.browser.oversea.components.storage.ShortcutsStorage
import mozilla.components.browser.icons.BrowserIcons
import mozilla.components.browser.session.storage.SessionStorage
import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.engine.EngineMiddleware
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.browser.thumbnails.storage.ThumbnailStorage
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.fetch.Client
import mozilla.components.feature.sitepermissions.OnDiskSitePermissionsStorage
import mozilla.components.feature.top.sites.PinnedSiteStorage
import mozilla.components.lib.state.Middleware
import threading.ThreadPolicyRunner

/**
 * The browser's core: the engine, the browser store and the storages. Each part is built on first
 * use; the engine and storages come from [EngineServiceProvider] and [StorageProvider].
 */
class CoreService(
    @JvmField val context: Context,
    private val crashReporter: CrashReporter,
    private val strictMode: ThreadPolicyRunner,
) {

    /**
     * Built eagerly in the constructor, unlike most parts, so it exists as soon as CoreService
     * does.
     */
    @JvmField
    val requestInterceptor = AppRequestInterceptor(context)

    /**
     * Also built at construction: the settings are read from SettingsProvider for this context
     * right away, not on first use.
     */
    @JvmField
    val settingsHolder = SettingsHolder(SettingsProvider.settings(context), context.resources)

    /**
     * Exposed as a Lazy rather than a delegate, so callers read .value; mainStorage and
     * topSitesStorage both read this one instance.
     */
    @JvmField
    val historyStorage: Lazy<MyHistoryStorage> = lazy { MyHistoryStorage(context) }

    /** The fetch client (handles data: URIs itself). */
    @JvmField
    val client: Lazy<Client> = lazy { DataUriFetchClient() }

    /**
     * The provider's result is cast, so a wrong type surfaces as a ClassCastException on the first
     * read, not at construction.
     */
    val engine: Engine by lazy { EngineServiceProvider(this, 0).invoke() as Engine }

    fun engine(): Engine = engine

    @Suppress("UNCHECKED_CAST")
    val store: BrowserStore by lazy {
        // Building the store first builds engine for the engine middleware and forces the
        // search-engine middleware's lazy value; the three middleware parts are concatenated in
        // the order written.
        BrowserStore(
            middleware = EngineMiddleware.create(engine) + (TabListMiddleware() as Middleware<BrowserState, BrowserAction>) +
                // Keeps the user's engine choice and hands the engines to the store.
                SettingsProvider.components(context).searchEngineMiddleware.value,
        )
    }

    fun store(): BrowserStore = store

    /** The browser store, under the name the search screens use. */
    val browserStore: BrowserStore
        get() = store

    /** The app's own database (input history, shortcuts...). */
    val database: BrowserDatabase by lazy { BrowserDatabase.getInstance(context) }

    val icons: BrowserIcons by lazy { EngineServiceProvider(this, 2).invoke() as BrowserIcons }

    val bookmarksStorage: MyBookmarksStorage by lazy { EngineServiceProvider(this, 3).invoke() as MyBookmarksStorage }

    fun bookmarksStorage(): MyBookmarksStorage = bookmarksStorage

    fun bookmarks(): MyBookmarksStorage = bookmarksStorage

    val shortcutStorage: ShortcutsStorage by lazy { ShortcutsStorage(context) }

    /**
     * shortcutsStorage(), shortcuts() and shortcutManager() all return this one instance, so a
     * change made through any of them is seen by the others.
     */
    fun shortcutsStorage(): ShortcutsStorage = shortcutStorage

    fun shortcuts(): ShortcutsStorage = shortcutStorage

    fun shortcutManager(): ShortcutsStorage = shortcutStorage

    /**
     * thumbnailStorage, sitePermissionsStorage and downloadStorage come from StorageProvider by
     * index, and each result is cast to the declared type on first read.
     */
    val thumbnailStorage: ThumbnailStorage by lazy { StorageProvider(this, 0).invoke() as ThumbnailStorage }

    val sitePermissionsStorage: OnDiskSitePermissionsStorage by lazy {
        StorageProvider(this, 1).invoke() as OnDiskSitePermissionsStorage
    }

    val downloadStorage: DownloadStorage by lazy { StorageProvider(this, 2).invoke() as DownloadStorage }

    fun downloadStorage(): DownloadStorage = downloadStorage

    /** The visit history, warmed up at start. */
    fun mainStorage(): MyHistoryStorage = historyStorage.value

    val pinnedSiteStorage: PinnedSiteStorage by lazy { PinnedSiteStorage(context) }

    /**
     * The first read builds pinnedSiteStorage and the history storage if they are not yet built,
     * and shares them with their other readers.
     */
    @JvmField
    val topSitesStorage: Lazy<DefaultTopSitesStorage> =
        lazy { DefaultTopSitesStorage(pinnedSiteStorage, historyStorage.value) }

    /** Saves and restores the tabs. */
    @JvmField
    val sessionStorage: Lazy<SessionStorage> = lazy { SessionStorage(context, engine) }

    /** Text-only (no images) mode of the engine's pages. */
    var safeBrowsingEnabled: Boolean
        get() = app.browser.SystemEngine.textOnly
        set(value) { app.browser.SystemEngine.textOnly = value }

    /** Desktop mode of the engine's pages. */
    var javascriptEnabled: Boolean
        get() = app.browser.SystemEngine.desktopMode
        set(value) { app.browser.SystemEngine.desktopMode = value }
}
