// Stand-in for Mozilla Android Components feature-session: mozilla.components.feature.session.SessionUseCases.
package mozilla.components.feature.session

import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineSession

/**
 * Use cases acting on a session (the selected tab unless an id is given). With no tab to act on, a load
 * creates one through [onNoTab].
 */
class SessionUseCases @JvmOverloads constructor(
    store: BrowserStore,
    onNoTab: (String) -> String = { url ->
        createTab(url).also { store.dispatch(TabListAction.AddTabAction(it, select = true)) }.id
    },
) {
    /** Loads a URL. */
    interface LoadUrlUseCase {
        operator fun invoke(url: String, flags: EngineSession.LoadUrlFlags = EngineSession.LoadUrlFlags.none(), additionalHeaders: Map<String, String>? = null)
    }

    class DefaultLoadUrlUseCase(private val store: BrowserStore, private val onNoTab: (String) -> String) : LoadUrlUseCase {
        override operator fun invoke(url: String, flags: EngineSession.LoadUrlFlags, additionalHeaders: Map<String, String>?) {
            invoke(url, null, flags, additionalHeaders)
        }

        operator fun invoke(
            url: String,
            sessionId: String? = null,
            flags: EngineSession.LoadUrlFlags = EngineSession.LoadUrlFlags.none(),
            additionalHeaders: Map<String, String>? = null,
        ) {
            val tab = store.state.findTabOrCustomTabOrSelectedTab(sessionId)
            if (tab == null) {
                val id = onNoTab(url)
                store.dispatch(EngineAction.LoadUrlAction(id, url, flags, additionalHeaders))
            } else {
                store.dispatch(EngineAction.LoadUrlAction(tab.id, url, flags, additionalHeaders))
            }
        }
    }

    class LoadDataUseCase(private val store: BrowserStore, private val onNoTab: (String) -> String) {
        operator fun invoke(data: String, mimeType: String = "text/plain", encoding: String = "UTF-8", tabId: String? = null) {
            val id = store.state.findTabOrCustomTabOrSelectedTab(tabId)?.id ?: onNoTab("about:blank")
            store.dispatch(EngineAction.LoadDataAction(id, data, mimeType, encoding))
        }
    }

    class ReloadUrlUseCase(private val store: BrowserStore) {
        operator fun invoke(tabId: String? = store.state.selectedTabId, flags: EngineSession.LoadUrlFlags = EngineSession.LoadUrlFlags.none()) {
            if (tabId == null) return
            store.dispatch(EngineAction.ReloadAction(tabId, flags))
        }
    }

    class StopLoadingUseCase(private val store: BrowserStore) {
        operator fun invoke(tabId: String? = store.state.selectedTabId) {
            val session = store.state.findTabOrCustomTabOrSelectedTab(tabId)?.engineState?.engineSession ?: return
            session.stopLoading()
        }
    }

    class GoBackUseCase(private val store: BrowserStore) {
        operator fun invoke(tabId: String? = store.state.selectedTabId, userInteraction: Boolean = true) {
            if (tabId == null) return
            store.dispatch(EngineAction.GoBackAction(tabId, userInteraction))
        }
    }

    class GoForwardUseCase(private val store: BrowserStore) {
        operator fun invoke(tabId: String? = store.state.selectedTabId, userInteraction: Boolean = true) {
            if (tabId == null) return
            store.dispatch(EngineAction.GoForwardAction(tabId, userInteraction))
        }
    }

    class GoToHistoryIndexUseCase(private val store: BrowserStore) {
        operator fun invoke(index: Int, tabId: String? = store.state.selectedTabId) {
            if (tabId == null) return
            store.dispatch(EngineAction.GoToHistoryIndexAction(tabId, index))
        }
    }

    class RequestDesktopSiteUseCase(private val store: BrowserStore) {
        operator fun invoke(enable: Boolean, tabId: String? = store.state.selectedTabId) {
            if (tabId == null) return
            store.dispatch(EngineAction.ToggleDesktopModeAction(tabId, enable))
        }
    }

    class ExitFullScreenUseCase(private val store: BrowserStore) {
        operator fun invoke(tabId: String? = store.state.selectedTabId) {
            if (tabId == null) return
            store.dispatch(EngineAction.ExitFullScreenModeAction(tabId))
        }
    }

    class PurgeHistoryUseCase(private val store: BrowserStore) {
        operator fun invoke() {
            store.dispatch(EngineAction.PurgeHistoryAction)
        }
    }

    val loadUrl: DefaultLoadUrlUseCase by lazy { DefaultLoadUrlUseCase(store, onNoTab) }
    val loadData: LoadDataUseCase by lazy { LoadDataUseCase(store, onNoTab) }
    val reload: ReloadUrlUseCase by lazy { ReloadUrlUseCase(store) }
    val stopLoading: StopLoadingUseCase by lazy { StopLoadingUseCase(store) }
    val goBack: GoBackUseCase by lazy { GoBackUseCase(store) }
    val goForward: GoForwardUseCase by lazy { GoForwardUseCase(store) }
    val goToHistoryIndex: GoToHistoryIndexUseCase by lazy { GoToHistoryIndexUseCase(store) }
    val requestDesktopSite: RequestDesktopSiteUseCase by lazy { RequestDesktopSiteUseCase(store) }
    val exitFullscreen: ExitFullScreenUseCase by lazy { ExitFullScreenUseCase(store) }
    val purgeHistory: PurgeHistoryUseCase by lazy { PurgeHistoryUseCase(store) }
}
