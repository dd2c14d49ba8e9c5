// Stand-in for Mozilla Android Components feature-findinpage: mozilla.components.feature.findinpage.FindInPageFeature.
package mozilla.components.feature.findinpage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineView
import mozilla.components.feature.findinpage.view.FindInPageView
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.feature.UserInteractionHandler
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/** Ties a [FindInPageView] to a tab: queries go to its engine session, results come back from the store. */
class FindInPageFeature(
    private val store: BrowserStore,
    private val view: FindInPageView,
    private val engineView: EngineView,
    private val onClose: (() -> Unit)? = null,
) : LifecycleAwareFeature, UserInteractionHandler, FindInPageView.Listener {
    private var scope: CoroutineScope? = null
    private var session: SessionState? = null

    init {
        view.listener = this
    }

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> session?.let { state.findTabOrCustomTabOrSelectedTab(it.id) } }
                .ifChanged { it.content.findResults }
                .collect { tab -> tab.content.findResults.lastOrNull()?.let { view.displayResult(it) } }
        }
    }

    override fun stop() {
        scope?.cancel()
    }

    /** Shows the bar for [session]. */
    fun bind(session: SessionState) {
        this.session = session
        view.asView().visibility = android.view.View.VISIBLE
        view.focus()
    }

    /** The bound tab's current engine session. */
    private fun engineSession() =
        session?.let { store.state.findTabOrCustomTabOrSelectedTab(it.id) }?.engineState?.engineSession

    override fun onBackPressed(): Boolean {
        if (session == null) return false
        unbind()
        return true
    }

    /** Hides the bar and clears the page's matches. */
    fun unbind() {
        val current = session ?: return
        engineSession()?.clearFindMatches()
        store.dispatch(ContentAction.ClearFindResultsAction(current.id))
        view.clear()
        view.asView().visibility = android.view.View.GONE
        session = null
        onClose?.invoke()
    }

    override fun onPreviousResult() {
        engineSession()?.findNext(false)
        engineView.asView().clearFocus()
    }

    override fun onNextResult() {
        engineSession()?.findNext(true)
        engineView.asView().clearFocus()
    }

    override fun onClose() = unbind()

    override fun onFindAll(query: String) {
        engineSession()?.findAll(query)
    }

    override fun onClearMatches() {
        val current = session ?: return
        engineSession()?.clearFindMatches()
        store.dispatch(ContentAction.ClearFindResultsAction(current.id))
    }
}
