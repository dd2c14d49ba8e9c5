// Stand-in for Mozilla Android Components feature-session: mozilla.components.feature.session.SessionFeature.
package mozilla.components.feature.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.map
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineView
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.feature.UserInteractionHandler
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Shows the engine session of tab [tabId] (or of the selected tab) in [engineView], asking for a session when
 * the tab has none, and goes back in it on the back press.
 */
class SessionFeature(
    private val store: BrowserStore,
    private val goBackUseCase: SessionUseCases.GoBackUseCase,
    private val engineView: EngineView,
    private val tabId: String? = null,
) : LifecycleAwareFeature, UserInteractionHandler {
    private var scope: CoroutineScope? = null
    private var rendered: EngineSession? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.map { it.findTabOrCustomTabOrSelectedTab(tabId) }
                .ifChanged { it?.engineState?.engineSession to it?.id }
                .collect { tab ->
                    if (tab == null) {
                        release()
                        return@collect
                    }
                    val session = tab.engineState.engineSession
                    if (session == null) {
                        store.dispatch(EngineAction.CreateEngineSessionAction(tab.id))
                    } else if (session !== rendered) {
                        engineView.render(session)
                        rendered = session
                    }
                }
        }
    }

    override fun stop() {
        scope?.cancel()
        scope = null
    }

    /** Lets go of the session shown in the view. */
    fun release() {
        engineView.release()
        rendered = null
    }

    override fun onBackPressed(): Boolean {
        val tab = store.state.findTabOrCustomTabOrSelectedTab(tabId) ?: return false
        if (!tab.content.canGoBack) return false
        goBackUseCase(tab.id)
        return true
    }
}
