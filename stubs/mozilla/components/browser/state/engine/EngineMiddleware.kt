// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.engine.EngineMiddleware.
package mozilla.components.browser.state.engine

import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.CustomTabListAction
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.EngineSession
import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.MiddlewareContext

/**
 * Carries the engine actions out on the tabs' engine sessions: creates and links a session when a tab needs
 * one (registering an [EngineObserver] so the session's events reach the store), loads, reloads, navigates,
 * and closes the sessions of removed tabs.
 */
object EngineMiddleware {
    /**
     * This stub returns a single middleware that does all engine work synchronously inside
     * dispatch; the library's create takes more arguments and returns several middlewares, running
     * much of this work in a coroutine scope.
     */
    fun create(engine: Engine): List<Middleware<BrowserState, BrowserAction>> = listOf(
        { context, next, action -> handle(engine, context, next, action) },
    )

    private fun handle(
        engine: Engine,
        context: MiddlewareContext<BrowserState, BrowserAction>,
        next: (BrowserAction) -> Unit,
        action: BrowserAction,
    ) {
        when (action) {
            is TabListAction.RemoveTabAction -> closeSessions(context, listOf(action.tabId))
            is TabListAction.RemoveTabsAction -> closeSessions(context, action.tabIds)
            is TabListAction.RemoveAllTabsAction -> closeSessions(context, context.state.tabs.map { it.id })
            is TabListAction.RemoveAllPrivateTabsAction ->
                closeSessions(context, context.state.tabs.filter { it.content.private }.map { it.id })
            is TabListAction.RemoveAllNormalTabsAction ->
                closeSessions(context, context.state.tabs.filter { !it.content.private }.map { it.id })
            is CustomTabListAction.RemoveCustomTabAction -> closeSessions(context, listOf(action.tabId))
            is EngineAction.UnlinkEngineSessionAction -> {
                val session = context.state.session(action.tabId)
                session?.engineState?.engineObserver?.let { observer -> session.engineState.engineSession?.unregister(observer) }
            }
            else -> Unit
        }
        next(action)
        when (action) {
            is EngineAction.LinkEngineSessionAction -> link(context, action)
            is EngineAction.CreateEngineSessionAction -> sessionFor(engine, context, action.tabId, !action.skipLoading)
            is EngineAction.LoadUrlAction -> sessionFor(engine, context, action.tabId, false)?.loadUrl(
                action.url, action.flags, action.additionalHeaders,
            )
            is EngineAction.LoadDataAction -> sessionFor(engine, context, action.tabId, false)?.loadData(
                action.data, action.mimeType, action.encoding,
            )
            is EngineAction.ReloadAction -> sessionFor(engine, context, action.tabId, true)?.reload(action.flags)
            is EngineAction.GoBackAction -> sessionFor(engine, context, action.tabId, true)?.goBack(action.userInteraction)
            is EngineAction.GoForwardAction -> sessionFor(engine, context, action.tabId, true)?.goForward(action.userInteraction)
            is EngineAction.GoToHistoryIndexAction -> sessionFor(engine, context, action.tabId, true)?.goToHistoryIndex(action.index)
            is EngineAction.ToggleDesktopModeAction ->
                sessionFor(engine, context, action.tabId, true)?.toggleDesktopMode(action.enable, reload = true)
            is EngineAction.ExitFullScreenModeAction -> context.state.session(action.tabId)?.engineState?.engineSession?.exitFullScreenMode()
            is EngineAction.StopLoadingAction -> context.state.session(action.tabId)?.engineState?.engineSession?.stopLoading()
            is EngineAction.PurgeHistoryAction ->
                (context.state.tabs + context.state.customTabs).forEach { it.engineState.engineSession?.purgeHistory() }
            else -> Unit
        }
    }

    private fun BrowserState.session(tabId: String): SessionState? =
        tabs.firstOrNull { it.id == tabId } ?: customTabs.firstOrNull { it.id == tabId }

    /** The tab's session; one is created and linked when missing (and then loads the tab's URL if [load]). */
    private fun sessionFor(
        engine: Engine,
        context: MiddlewareContext<BrowserState, BrowserAction>,
        tabId: String,
        load: Boolean,
    ): EngineSession? {
        val tab = context.state.session(tabId) ?: return null
        tab.engineState.engineSession?.let { return it }
        val session = engine.createSession(tab.content.private, tab.contextId)
        context.dispatch(EngineAction.LinkEngineSessionAction(tabId, session, skipLoading = !load))
        return session
    }

    private fun link(context: MiddlewareContext<BrowserState, BrowserAction>, action: EngineAction.LinkEngineSessionAction) {
        val tab = context.state.session(action.tabId) ?: return
        tab.engineState.engineObserver?.let { old -> action.engineSession.unregister(old) }
        val observer = EngineObserver(action.tabId, context.store as BrowserStore)
        action.engineSession.register(observer)
        context.dispatch(EngineAction.UpdateEngineSessionObserverAction(action.tabId, observer))
        if (!action.skipLoading && tab.content.url.isNotEmpty()) {
            action.engineSession.loadUrl(tab.content.url)
        }
    }

    private fun closeSessions(context: MiddlewareContext<BrowserState, BrowserAction>, tabIds: List<String>) {
        tabIds.mapNotNull { context.state.session(it) }.forEach { tab ->
            val session = tab.engineState.engineSession ?: return@forEach
            tab.engineState.engineObserver?.let { session.unregister(it) }
            session.close()
        }
    }
}
