// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.state.ContentState
// (with SecurityInfoState, LoadRequestState, AppIntentState).
package mozilla.components.browser.state.state

import android.graphics.Bitmap
import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.browser.state.state.content.FindResultState
import mozilla.components.browser.state.state.content.ShareResourceState
import mozilla.components.concept.engine.HitResult
import mozilla.components.concept.engine.permission.PermissionRequest
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.concept.engine.window.WindowRequest

/** What a session shows and what it asks for. */
data class ContentState(
    val url: String,
    val private: Boolean = false,
    val title: String = "",
    val progress: Int = 0,
    val loading: Boolean = false,
    val searchTerms: String = "",
    val securityInfo: SecurityInfoState = SecurityInfoState(),
    val thumbnail: Bitmap? = null,
    val icon: Bitmap? = null,
    val download: DownloadState? = null,
    val share: ShareResourceState? = null,
    val hitResult: HitResult? = null,
    val promptRequests: List<PromptRequest> = emptyList(),
    val findResults: List<FindResultState> = emptyList(),
    val windowRequest: WindowRequest? = null,
    val canGoBack: Boolean = false,
    val canGoForward: Boolean = false,
    val permissionRequestsList: List<PermissionRequest> = emptyList(),
    val appPermissionRequestsList: List<PermissionRequest> = emptyList(),
    val pictureInPictureEnabled: Boolean = false,
    val loadRequest: LoadRequestState? = null,
    val desktopMode: Boolean = false,
    val fullScreen: Boolean = false,
    val refreshCanceled: Boolean = false,
    val firstContentfulPaint: Boolean = false,
    val appIntent: AppIntentState? = null,
)

/** The security of the page shown. */
data class SecurityInfoState(val secure: Boolean = false, val host: String = "", val issuer: String = "")

/** The last load the engine asked about. */
data class LoadRequestState(val url: String, val triggeredByRedirect: Boolean, val triggeredByUser: Boolean)

/** A link of the page that an app opens: the engine asked to launch [appIntent] for [url]. */
data class AppIntentState(val url: String, val appIntent: android.content.Intent?)
