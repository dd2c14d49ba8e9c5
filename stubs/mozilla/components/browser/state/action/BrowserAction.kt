// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.action.BrowserAction
// and its families (TabListAction, CustomTabListAction, ContentAction, EngineAction, DownloadAction, SearchAction,
// ShareResourceAction, AppLifecycleAction, LastAccessAction, InitAction, RestoreCompleteAction).
package mozilla.components.browser.state.action

import android.graphics.Bitmap
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.state.CustomTabSessionState
import mozilla.components.browser.state.state.LoadRequestState
import mozilla.components.browser.state.state.SecurityInfoState
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.state.content.FindResultState
import mozilla.components.browser.state.state.content.ShareResourceState
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.HitResult
import mozilla.components.concept.engine.permission.PermissionRequest
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.concept.engine.window.WindowRequest
import mozilla.components.lib.state.Action

/** Any action of the browser store. */
sealed class BrowserAction : Action

/**
 * This stub defines only the action families below, while the library has more, such as
 * TrackingProtectionAction, WebExtensionAction and ReaderAction.
 */
object InitAction : BrowserAction()

object RestoreCompleteAction : BrowserAction()

sealed class AppLifecycleAction : BrowserAction() {
    object ResumeAction : AppLifecycleAction()
    object PauseAction : AppLifecycleAction()
}

sealed class TabListAction : BrowserAction() {
    data class AddTabAction(val tab: TabSessionState, val select: Boolean = false) : TabListAction()
    data class AddMultipleTabsAction(val tabs: List<TabSessionState>) : TabListAction()
    data class SelectTabAction(val tabId: String) : TabListAction()
    data class RemoveTabAction(val tabId: String, val selectParentIfExists: Boolean = true) : TabListAction()
    data class RemoveTabsAction(val tabIds: List<String>) : TabListAction()
    data class RemoveAllTabsAction(val recoverable: Boolean = true) : TabListAction()
    object RemoveAllPrivateTabsAction : TabListAction()
    object RemoveAllNormalTabsAction : TabListAction()
    data class RestoreAction(val tabs: List<TabSessionState>, val selectedTabId: String? = null) : TabListAction()
}

sealed class CustomTabListAction : BrowserAction() {
    data class AddCustomTabAction(val tab: CustomTabSessionState) : CustomTabListAction()
    data class RemoveCustomTabAction(val tabId: String) : CustomTabListAction()
    object RemoveAllCustomTabsAction : CustomTabListAction()
    data class TurnCustomTabIntoNormalTabAction(val tabId: String) : CustomTabListAction()
}

sealed class LastAccessAction : BrowserAction() {
    data class UpdateLastAccessAction(val tabId: String, val lastAccess: Long = System.currentTimeMillis()) : LastAccessAction()
}

sealed class ContentAction : BrowserAction() {
    data class UpdateUrlAction(val sessionId: String, val url: String) : ContentAction()
    data class UpdateProgressAction(val sessionId: String, val progress: Int) : ContentAction()
    data class UpdateTitleAction(val sessionId: String, val title: String) : ContentAction()
    data class UpdateLoadingStateAction(val sessionId: String, val loading: Boolean) : ContentAction()
    data class UpdateSearchTermsAction(val sessionId: String, val searchTerms: String) : ContentAction()
    data class UpdateSecurityInfoAction(val sessionId: String, val securityInfo: SecurityInfoState) : ContentAction()
    data class UpdateIconAction(val sessionId: String, val pageUrl: String, val icon: Bitmap) : ContentAction()
    data class RemoveIconAction(val sessionId: String) : ContentAction()
    data class UpdateThumbnailAction(val sessionId: String, val thumbnail: Bitmap) : ContentAction()
    data class UpdateDownloadAction(val sessionId: String, val download: DownloadState) : ContentAction()
    data class ConsumeDownloadAction(val sessionId: String, val downloadId: String) : ContentAction()
    data class CancelDownloadAction(val sessionId: String, val downloadId: String) : ContentAction()
    data class UpdateHitResultAction(val sessionId: String, val hitResult: HitResult) : ContentAction()
    data class ConsumeHitResultAction(val sessionId: String) : ContentAction()
    data class UpdatePromptRequestAction(val sessionId: String, val promptRequest: PromptRequest) : ContentAction()
    data class ConsumePromptRequestAction(val sessionId: String, val promptRequest: PromptRequest) : ContentAction()
    data class AddFindResultAction(val sessionId: String, val findResult: FindResultState) : ContentAction()
    data class ClearFindResultsAction(val sessionId: String) : ContentAction()
    data class UpdateWindowRequestAction(val sessionId: String, val windowRequest: WindowRequest) : ContentAction()
    data class ConsumeWindowRequestAction(val sessionId: String) : ContentAction()
    data class UpdateBackNavigationStateAction(val sessionId: String, val canGoBack: Boolean) : ContentAction()
    data class UpdateForwardNavigationStateAction(val sessionId: String, val canGoForward: Boolean) : ContentAction()
    data class UpdatePermissionsRequest(val sessionId: String, val permissionRequest: PermissionRequest) : ContentAction()
    data class ConsumePermissionsRequest(val sessionId: String, val permissionRequest: PermissionRequest) : ContentAction()
    data class UpdateAppPermissionsRequest(val sessionId: String, val appPermissionRequest: PermissionRequest) : ContentAction()
    data class ConsumeAppPermissionsRequest(val sessionId: String, val appPermissionRequest: PermissionRequest) : ContentAction()
    data class UpdateDesktopModeAction(val sessionId: String, val enabled: Boolean) : ContentAction()
    data class FullScreenChangedAction(val sessionId: String, val fullScreenEnabled: Boolean) : ContentAction()
    data class PictureInPictureChangedAction(val sessionId: String, val pipEnabled: Boolean) : ContentAction()
    data class UpdateLoadRequestAction(val sessionId: String, val loadRequest: LoadRequestState) : ContentAction()
    data class UpdateRefreshCanceledStateAction(val sessionId: String, val refreshCanceled: Boolean) : ContentAction()
    data class UpdateFirstContentfulPaintStateAction(val sessionId: String, val firstContentfulPaint: Boolean) : ContentAction()
    data class UpdateAppIntentAction(val sessionId: String, val appIntent: mozilla.components.browser.state.state.AppIntentState) : ContentAction()
    data class ConsumeAppIntentAction(val sessionId: String) : ContentAction()
}

sealed class ShareResourceAction : BrowserAction() {
    data class AddShareAction(val tabId: String, val resource: ShareResourceState) : ShareResourceAction()
    data class ConsumeShareAction(val tabId: String) : ShareResourceAction()
}

sealed class EngineAction : BrowserAction() {
    data class CreateEngineSessionAction(val tabId: String, val skipLoading: Boolean = false) : EngineAction()
    data class LinkEngineSessionAction(
        val tabId: String,
        val engineSession: EngineSession,
        val timestamp: Long = System.currentTimeMillis(),
        val skipLoading: Boolean = false,
    ) : EngineAction()
    data class UnlinkEngineSessionAction(val tabId: String) : EngineAction()
    data class UpdateEngineSessionObserverAction(val tabId: String, val engineSessionObserver: EngineSession.Observer) : EngineAction()
    data class LoadUrlAction(
        val tabId: String,
        val url: String,
        val flags: EngineSession.LoadUrlFlags = EngineSession.LoadUrlFlags.none(),
        val additionalHeaders: Map<String, String>? = null,
    ) : EngineAction()
    data class LoadDataAction(val tabId: String, val data: String, val mimeType: String = "text/html", val encoding: String = "UTF-8") : EngineAction()
    data class ReloadAction(val tabId: String, val flags: EngineSession.LoadUrlFlags = EngineSession.LoadUrlFlags.none()) : EngineAction()
    data class GoBackAction(val tabId: String, val userInteraction: Boolean = true) : EngineAction()
    data class GoForwardAction(val tabId: String, val userInteraction: Boolean = true) : EngineAction()
    data class GoToHistoryIndexAction(val tabId: String, val index: Int) : EngineAction()
    data class ToggleDesktopModeAction(val tabId: String, val enable: Boolean) : EngineAction()
    data class ExitFullScreenModeAction(val tabId: String) : EngineAction()
    data class StopLoadingAction(val tabId: String) : EngineAction()
    /** Purges the back/forward history of every tab's engine session. */
    object PurgeHistoryAction : EngineAction()
}

sealed class DownloadAction : BrowserAction() {
    data class AddDownloadAction(val download: DownloadState) : DownloadAction()
    data class UpdateDownloadAction(val download: DownloadState) : DownloadAction()
    data class RemoveDownloadAction(val downloadId: String) : DownloadAction()
    object RemoveAllDownloadsAction : DownloadAction()
}

sealed class SearchAction : BrowserAction() {
    data class SetSearchEnginesAction(
        val regionSearchEngines: List<SearchEngine>,
        val customSearchEngines: List<SearchEngine>,
        val hiddenSearchEngines: List<SearchEngine>,
        val additionalSearchEngines: List<SearchEngine>,
        val additionalAvailableSearchEngines: List<SearchEngine>,
        val userSelectedSearchEngineId: String?,
        val userSelectedSearchEngineName: String?,
        val regionSearchEnginesOrder: List<String>,
        val regionDefaultSearchEngineId: String? = null,
    ) : SearchAction()
    /** Asks the search middleware to load the engines again (e.g. after the region changed). */
    object RefreshSearchEnginesAction : SearchAction()
    data class ApplicationSearchEnginesLoaded(val applicationSearchEngines: List<SearchEngine>) : SearchAction()
    data class SelectSearchEngineAction(val searchEngineId: String?, val searchEngineName: String?) : SearchAction()
    data class UpdateCustomSearchEngineAction(val searchEngine: SearchEngine) : SearchAction()
    data class RemoveCustomSearchEngineAction(val searchEngineId: String) : SearchAction()
}
