/*
 * Holds the use-case objects the screens act through. Each is built once, lazily, on its first
 * read. All but topSitesUseCase wrap the BrowserStore given to the constructor, and the accessor
 * functions return those same instances.
 */
package app.di

import android.content.Context
import mozilla.components.feature.top.sites.DefaultTopSitesStorage
import com.talvono.browser.oversea.components.storage.ShortcutsStorage
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.Engine
import mozilla.components.feature.contextmenu.ContextMenuUseCases
import mozilla.components.feature.search.SearchUseCases
import mozilla.components.feature.session.SessionUseCases
import mozilla.components.feature.tabs.CustomTabsUseCases
import mozilla.components.feature.tabs.TabsUseCases
import mozilla.components.feature.top.sites.TopSitesUseCases

/**
 * The use cases the screens act through (tabs, session, search, custom tabs, context menu, top
 * sites), each built on first use.
 */
class TopSitesServiceHolder(
    private val context: Context,
    private val engine: Engine,
    private val topSitesStorage: DefaultTopSitesStorage,
    private val store: BrowserStore,
    private val shortcutManager: ShortcutsStorage,
) {

    val sessionUseCases: SessionUseCases by lazy { SessionUseCases(store) }

    fun sessionUseCases(): SessionUseCases = sessionUseCases

    val tabsUseCases: TabsUseCases by lazy { TabsUseCases(store) }

    fun tabsUseCases(): TabsUseCases = tabsUseCases

    /**
     * The first read also builds tabsUseCases and sessionUseCases if needed, and the search use
     * cases then share those instances rather than making their own.
     */
    val searchUseCases: SearchUseCases by lazy { SearchUseCases(store, tabsUseCases, sessionUseCases) }

    fun searchUseCases(): SearchUseCases = searchUseCases

    /**
     * Exposed as a Lazy field, so Java callers read it with getValue() and nothing is built until
     * then.
     */
    @JvmField
    val customTabsUseCases: Lazy<CustomTabsUseCases> = lazy { CustomTabsUseCases(store) }

    val contextMenuUseCases: ContextMenuUseCases by lazy { ContextMenuUseCases(store) }

    val topSitesUseCase: TopSitesUseCases by lazy { TopSitesUseCases(topSitesStorage) }
}
