package searchtabs

import com.talvono.browser.oversea.view.SearchEngineTabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import mozilla.components.browser.state.state.searchEngines
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * What SearchEngineTabLayoutPresenter works on: the tab strip, the browser store it follows and
 * the scope of the running observation (null until started).
 */
class SearchEngineTabLayoutState {
    @JvmField
    var tabLayout: SearchEngineTabLayout? = null

    @JvmField
    var store: BrowserStore? = null

    @JvmField
    var job: CoroutineScope? = null

    /**
     * Shows the store's engines as tabs, again whenever its search state changes; cancel the
     * returned scope to stop.
     */
    fun observe(): CoroutineScope = requireNotNull(store).flowScoped { flow ->
        flow.map { state -> state.search }
            .ifChanged()
            .collect { search ->
                tabLayout?.setSearchEngines(search.searchEngines, search.selectedOrDefaultSearchEngine)
            }
    }
}
