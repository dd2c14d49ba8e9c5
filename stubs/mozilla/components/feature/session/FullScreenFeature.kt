// Stand-in for Mozilla Android Components feature-session: mozilla.components.feature.session
// (FullScreenFeature and SwipeRefreshFeature).
package mozilla.components.feature.session

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.feature.UserInteractionHandler
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/** Tells [fullScreenChanged] when the tab enters or leaves fullscreen; back leaves it. */
class FullScreenFeature(
    private val store: BrowserStore,
    private val sessionUseCases: SessionUseCases,
    private val tabId: String? = null,
    private val viewportFitChanged: (Int) -> Unit = {},
    private val fullScreenChanged: (Boolean) -> Unit,
) : LifecycleAwareFeature, UserInteractionHandler {
    private var scope: CoroutineScope? = null
    private var fullScreen = false

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { it.findTabOrCustomTabOrSelectedTab(tabId) }
                .ifChanged { it.content.fullScreen }
                .collect { tab ->
                    fullScreen = tab.content.fullScreen
                    // Only the fullscreen flag is reported here; viewportFitChanged is taken but
                    // never called. The library also passes the tab's display-cutout layout mode
                    // to it whenever that mode changes.
                    fullScreenChanged(fullScreen)
                }
        }
    }

    override fun stop() {
        scope?.cancel()
    }

    /** Leaves fullscreen when in it; then the back press is handled. */
    override fun onBackPressed(): Boolean {
        if (!fullScreen) return false
        val id = store.state.findTabOrCustomTabOrSelectedTab(tabId)?.id ?: return false
        sessionUseCases.exitFullscreen(id)
        return true
    }
}

/** Pull to refresh: reloads the tab, and hides the spinner once the tab stops loading. */
class SwipeRefreshFeature(
    private val store: BrowserStore,
    private val reloadUrlUseCase: SessionUseCases.ReloadUrlUseCase,
    private val swipeRefreshLayout: SwipeRefreshLayout,
    private val onRefreshCallback: (() -> Unit)? = null,
    private val tabId: String? = null,
) : LifecycleAwareFeature, SwipeRefreshLayout.OnRefreshListener {
    private var scope: CoroutineScope? = null

    init {
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { it.findTabOrCustomTabOrSelectedTab(tabId) }
                .ifChanged { it.content.loading }
                .collect { tab -> if (!tab.content.loading) swipeRefreshLayout.isRefreshing = false }
        }
    }

    override fun stop() {
        scope?.cancel()
    }

    override fun onRefresh() {
        onRefreshCallback?.invoke()
        reloadUrlUseCase(store.state.findTabOrCustomTabOrSelectedTab(tabId)?.id)
    }
}
