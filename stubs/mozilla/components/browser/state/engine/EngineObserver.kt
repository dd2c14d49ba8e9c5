// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.engine.EngineObserver.
package mozilla.components.browser.state.engine

import android.content.Intent
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.AppIntentState
import mozilla.components.browser.state.state.LoadRequestState
import mozilla.components.browser.state.state.SecurityInfoState
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.state.content.FindResultState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.HitResult
import mozilla.components.concept.engine.permission.PermissionRequest
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.concept.engine.window.WindowRequest

/** Turns what an engine session reports into content actions on the tab [tabId]. */
class EngineObserver(private val tabId: String, private val store: BrowserStore) : EngineSession.Observer {
    /**
     * Only the reports overridden in this stub reach the store; the library's observer also turns
     * tracker, crash and first-paint reports into actions.
     */
    override fun onLocationChange(url: String) {
        val tab = store.state.tabs.firstOrNull { it.id == tabId } ?: store.state.customTabs.firstOrNull { it.id == tabId }
        if (tab != null && tab.content.url != url && tab.content.searchTerms.isNotEmpty()) {
            store.dispatch(ContentAction.UpdateSearchTermsAction(tabId, ""))
        }
        store.dispatch(ContentAction.UpdateUrlAction(tabId, url))
    }

    override fun onTitleChange(title: String) { store.dispatch(ContentAction.UpdateTitleAction(tabId, title)) }

    override fun onProgress(progress: Int) { store.dispatch(ContentAction.UpdateProgressAction(tabId, progress)) }

    override fun onLoadingStateChange(loading: Boolean) {
        store.dispatch(ContentAction.UpdateLoadingStateAction(tabId, loading))
        if (loading) {
            store.dispatch(ContentAction.ClearFindResultsAction(tabId))
            store.dispatch(ContentAction.UpdateRefreshCanceledStateAction(tabId, false))
        }
    }

    override fun onNavigationStateChange(canGoBack: Boolean?, canGoForward: Boolean?) {
        canGoBack?.let { store.dispatch(ContentAction.UpdateBackNavigationStateAction(tabId, it)) }
        canGoForward?.let { store.dispatch(ContentAction.UpdateForwardNavigationStateAction(tabId, it)) }
    }

    override fun onSecurityChange(secure: Boolean, host: String?, issuer: String?) {
        store.dispatch(ContentAction.UpdateSecurityInfoAction(tabId, SecurityInfoState(secure, host ?: "", issuer ?: "")))
    }

    override fun onLongPress(hitResult: HitResult) { store.dispatch(ContentAction.UpdateHitResultAction(tabId, hitResult)) }

    override fun onDesktopModeChange(enabled: Boolean) { store.dispatch(ContentAction.UpdateDesktopModeAction(tabId, enabled)) }

    override fun onFind(text: String) { store.dispatch(ContentAction.ClearFindResultsAction(tabId)) }

    override fun onFindResult(activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean) {
        store.dispatch(ContentAction.AddFindResultAction(tabId, FindResultState(activeMatchOrdinal, numberOfMatches, isDoneCounting)))
    }

    override fun onFullScreenChange(enabled: Boolean) { store.dispatch(ContentAction.FullScreenChangedAction(tabId, enabled)) }

    /**
     * This stub takes no response from the engine, so the download it builds carries none, unlike
     * the library, whose observer passes the engine's response into the download state.
     */
    override fun onExternalResource(
        url: String,
        fileName: String?,
        contentLength: Long?,
        contentType: String?,
        cookie: String?,
        userAgent: String?,
        isPrivate: Boolean,
        skipConfirmation: Boolean,
        openInApp: Boolean,
    ) {
        val tab = store.state.tabs.firstOrNull { it.id == tabId } ?: store.state.customTabs.firstOrNull { it.id == tabId }
        val download = DownloadState(
            url = url,
            fileName = fileName,
            contentType = contentType,
            contentLength = contentLength,
            userAgent = userAgent,
            referrerUrl = tab?.content?.url,
            skipConfirmation = skipConfirmation,
            openInApp = openInApp,
            private = isPrivate,
        )
        store.dispatch(ContentAction.UpdateDownloadAction(tabId, download))
    }

    override fun onPromptRequest(promptRequest: PromptRequest) {
        store.dispatch(ContentAction.UpdatePromptRequestAction(tabId, promptRequest))
    }

    override fun onWindowRequest(windowRequest: WindowRequest) {
        store.dispatch(ContentAction.UpdateWindowRequestAction(tabId, windowRequest))
    }

    override fun onContentPermissionRequest(permissionRequest: PermissionRequest) {
        store.dispatch(ContentAction.UpdatePermissionsRequest(tabId, permissionRequest))
    }

    override fun onCancelContentPermissionRequest(permissionRequest: PermissionRequest) {
        store.dispatch(ContentAction.ConsumePermissionsRequest(tabId, permissionRequest))
    }

    override fun onLoadRequest(url: String, triggeredByRedirect: Boolean, triggeredByWebContent: Boolean) {
        store.dispatch(ContentAction.UpdateLoadRequestAction(tabId, LoadRequestState(url, triggeredByRedirect, triggeredByWebContent)))
    }

    override fun onLaunchIntentRequest(url: String, appIntent: Intent?) {
        store.dispatch(ContentAction.UpdateAppIntentAction(tabId, AppIntentState(url, appIntent)))
    }

    override fun onNavigateBack() { store.dispatch(ContentAction.UpdateSearchTermsAction(tabId, "")) }

    override fun onNavigateForward() { store.dispatch(ContentAction.UpdateSearchTermsAction(tabId, "")) }

    override fun onGotoHistoryIndex() { store.dispatch(ContentAction.UpdateSearchTermsAction(tabId, "")) }

    override fun onLoadData() { store.dispatch(ContentAction.UpdateSearchTermsAction(tabId, "")) }

    @Suppress("unused")
    private fun close() = store.dispatch(TabListAction.RemoveTabAction(tabId))
}
