package integration

import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineView
import mozilla.components.feature.findinpage.FindInPageFeature
import mozilla.components.feature.findinpage.view.FindInPageBar
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.base.feature.UserInteractionHandler

/**
 * Find in page for the browser screen: [launch] shows [view] for the tab [sessionId] (the selected
 * tab when null); back or the bar's close button hides it again.
 */
class FindInPageIntegration(
    private val store: BrowserStore,
    private val sessionId: String?,
    private val view: FindInPageBar,
    engineView: EngineView,
) : LifecycleAwareFeature, UserInteractionHandler {

    private val feature = FindInPageFeature(store, view, engineView)

    override fun start() = feature.start()

    override fun stop() = feature.stop()

    override fun onBackPressed(): Boolean = feature.onBackPressed()

    /** Opens the bar on the tab; does nothing when there is no tab. */
    fun launch() {
        val session = store.state.findCustomTabOrSelectedTab(sessionId) ?: return
        feature.bind(session)
    }
}
