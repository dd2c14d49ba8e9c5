// Stand-in for Mozilla Android Components feature-tabs: mozilla.components.feature.tabs.CustomTabsUseCases.
package mozilla.components.feature.tabs

import mozilla.components.browser.state.action.CustomTabListAction
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.CustomTabConfig
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.createCustomTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.session.SessionUseCases

/** Use cases for custom tabs (tabs opened by other apps). */
class CustomTabsUseCases(
    store: BrowserStore,
    loadUrlUseCase: SessionUseCases.DefaultLoadUrlUseCase? = null,
) {

    /** Adds a custom tab for [url] and starts loading it; returns its id. */
    class AddCustomTabUseCase(
        private val store: BrowserStore,
        private val loadUrlUseCase: SessionUseCases.DefaultLoadUrlUseCase? = null,
    ) {
        operator fun invoke(
            url: String,
            customTabConfig: CustomTabConfig = CustomTabConfig(),
            private: Boolean = false,
            additionalHeaders: Map<String, String>? = null,
            source: SessionState.Source = SessionState.Source.External.CustomTab(null),
        ): String {
            val tab = createCustomTab(url, config = customTabConfig, private = private, source = source)
            store.dispatch(CustomTabListAction.AddCustomTabAction(tab))
            if (loadUrlUseCase != null) {
                loadUrlUseCase.invoke(url, tab.id, additionalHeaders = additionalHeaders)
            } else {
                store.dispatch(EngineAction.LoadUrlAction(tab.id, url, additionalHeaders = additionalHeaders))
            }
            return tab.id
        }
    }

    /** Removes a custom tab; false when there was none with that id. */
    class RemoveCustomTabUseCase(private val store: BrowserStore) {
        operator fun invoke(customTabId: String): Boolean {
            if (store.state.customTabs.none { it.id == customTabId }) return false
            store.dispatch(CustomTabListAction.RemoveCustomTabAction(customTabId))
            return true
        }
    }

    /** Turns a custom tab into a normal tab (and selects it when asked). */
    class MigrateCustomTabUseCase(private val store: BrowserStore) {
        operator fun invoke(customTabId: String, select: Boolean = true) {
            store.dispatch(CustomTabListAction.TurnCustomTabIntoNormalTabAction(customTabId))
            if (select) store.dispatch(TabListAction.SelectTabAction(customTabId))
        }
    }

    val add: AddCustomTabUseCase by lazy { AddCustomTabUseCase(store, loadUrlUseCase) }
    val remove: RemoveCustomTabUseCase by lazy { RemoveCustomTabUseCase(store) }
    val migrate: MigrateCustomTabUseCase by lazy { MigrateCustomTabUseCase(store) }
}
