// Stand-in for Mozilla Android Components feature-toolbar: mozilla.components.feature.toolbar
// (ToolbarPresenter, ToolbarBehaviorController, URLRenderConfiguration).
package mozilla.components.feature.toolbar

import androidx.annotation.ColorInt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.map
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.browser.toolbar.BrowserToolbar
import mozilla.components.browser.toolbar.behavior.BrowserToolbarBehavior
import mozilla.components.concept.toolbar.Toolbar
import mozilla.components.lib.publicsuffixlist.PublicSuffixList
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/** How the toolbar renders a URL: the registrable domain may be coloured. */
data class URLRenderConfiguration(
    val publicSuffixList: PublicSuffixList,
    @ColorInt val registrableDomainColor: Int,
    @ColorInt val urlColor: Int? = null,
)

/** Shows the tab's URL (or its search terms), title, load progress and security on the toolbar, and its actions' states. */
class ToolbarPresenter(
    private val toolbar: Toolbar,
    private val store: BrowserStore,
    private val customTabId: String? = null,
    private val urlRenderConfiguration: URLRenderConfiguration? = null,
) {
    private var scope: CoroutineScope? = null

    fun start() {
        scope = store.flowScoped { flow ->
            flow.map { it.findTabOrCustomTabOrSelectedTab(customTabId) }
                .ifChanged()
                .collect { render(it) }
        }
    }

    fun stop() {
        scope?.cancel()
    }

    private fun render(tab: SessionState?) {
        if (tab == null) {
            toolbar.url = ""
            toolbar.title = ""
            toolbar.setSearchTerms("")
            toolbar.displayProgress(0)
            toolbar.siteSecure = Toolbar.SiteSecurity.INSECURE
            return
        }
        toolbar.url = tab.content.url
        toolbar.title = tab.content.title
        toolbar.setSearchTerms(tab.content.searchTerms)
        toolbar.displayProgress(tab.content.progress)
        toolbar.siteSecure = if (tab.content.securityInfo.secure) Toolbar.SiteSecurity.SECURE else Toolbar.SiteSecurity.INSECURE
        // Back, forward and reload/stop read the tab's state when they are bound again.
        toolbar.invalidateActions()
    }
}

/** Keeps the toolbar shown and unscrollable while the tab loads; lets it scroll away otherwise. */
class ToolbarBehaviorController(
    private val toolbar: BrowserToolbar,
    private val store: BrowserStore,
    private val customTabId: String? = null,
) {
    private var scope: CoroutineScope? = null

    fun start() {
        scope = store.flowScoped { flow ->
            flow.map { it.findTabOrCustomTabOrSelectedTab(customTabId)?.content?.loading == true }
                .ifChanged()
                .collect { loading ->
                    val behavior = ((toolbar.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BrowserToolbarBehavior)
                        ?: return@collect
                    if (loading) {
                        behavior.forceExpand(toolbar)
                        behavior.disableScrolling()
                    } else {
                        behavior.enableScrolling()
                    }
                }
        }
    }

    fun stop() {
        scope?.cancel()
    }
}
