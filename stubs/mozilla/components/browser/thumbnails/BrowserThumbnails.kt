// Stand-in for Mozilla Android Components browser-thumbnails: mozilla.components.browser.thumbnails.BrowserThumbnails.
package mozilla.components.browser.thumbnails

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineView
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/** Captures a thumbnail of the selected tab each time its page finishes loading, into the store. */
class BrowserThumbnails(
    private val context: Context,
    private val engineView: EngineView,
    private val store: BrowserStore,
) : LifecycleAwareFeature {
    private var scope: CoroutineScope? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { it.selectedTab }
                .ifChanged { it.content.loading }
                .collect { tab -> if (!tab.content.loading) requestScreenshot() }
        }
    }

    /** Captures the selected tab now. */
    fun requestScreenshot() {
        // Unlike the library's feature, this stub has no low-memory check, so it captures even
        // when the device is low on memory.
        val tabId = store.state.selectedTabId ?: return
        engineView.captureThumbnail { bitmap ->
            bitmap?.let { store.dispatch(ContentAction.UpdateThumbnailAction(tabId, it)) }
        }
    }

    override fun stop() {
        scope?.cancel()
    }
}
