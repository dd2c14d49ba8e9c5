// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.store.BrowserStore.
package mozilla.components.browser.state.store

import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.reducer.BrowserStateReducer
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.Store

/** The store holding the [BrowserState]. */
open class BrowserStore(
    initialState: BrowserState = BrowserState(),
    middleware: List<Middleware<BrowserState, BrowserAction>> = emptyList(),
) : Store<BrowserState, BrowserAction>(initialState, BrowserStateReducer::reduce, middleware, "BrowserStore") {
    /**
     * Unlike the library's BrowserStore, this stub dispatches no InitAction after this check.
     */
    init {
        val selectedTabId = initialState.selectedTabId
        require(selectedTabId == null || initialState.tabs.any { it.id == selectedTabId }) {
            "Selected tab does not exist"
        }
    }
}
