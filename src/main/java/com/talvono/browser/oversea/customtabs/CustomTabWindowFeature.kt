package com.talvono.browser.oversea.customtabs

import app.browser.fragments.DeferredAction
import app.feedback.ProviderTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.selector.findCustomTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.window.WindowRequest
import mozilla.components.feature.tabs.TabsUseCases
import mozilla.components.lib.state.ext.flowScoped
import mozilla.components.support.base.feature.LifecycleAwareFeature
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

/**
 * Handles the window requests of one custom tab: a page opening a window gets a new tab, child of
 * the custom tab; a page closing its window removes the tab that shows it. Each request is consumed
 * once handled.
 */
class CustomTabWindowFeature(
    @JvmField val store: BrowserStore,
    @JvmField val tabsUseCases: TabsUseCases,
    private val sessionId: String
) : LifecycleAwareFeature {

    private var scope: CoroutineScope? = null

    override fun start() {
        scope = store.flowScoped { flow ->
            flow.mapNotNull { state -> state.findCustomTab(sessionId) }
                .ifChanged { tab -> tab.content.windowRequest }
                .collect { tab ->
                    val windowRequest = tab.content.windowRequest ?: return@collect
                    when (windowRequest.type) {
                        WindowRequest.Type.OPEN -> ProviderTask(this, tab, windowRequest, 1).invoke()
                        WindowRequest.Type.CLOSE -> DeferredAction(this, 3, windowRequest).invoke()
                    }
                    store.dispatch(ContentAction.ConsumeWindowRequestAction(sessionId))
                }
        }
    }

    override fun stop() {
        scope?.cancel()
    }
}
