// Stand-in for Mozilla Android Components concept-engine: mozilla.components.concept.engine.request.RequestInterceptor.
package mozilla.components.concept.engine.request

import android.content.Intent
import mozilla.components.browser.errorpages.ErrorType
import mozilla.components.concept.engine.EngineSession

/** Sees loads and errors of a session and may answer them. */
interface RequestInterceptor {
    /** What to do instead of a load. */
    sealed class InterceptionResponse {
        data class Content(val data: String, val mimeType: String = "text/html", val encoding: String = "UTF-8") : InterceptionResponse()
        data class Url(val url: String) : InterceptionResponse()
        data class AppIntent(val appIntent: Intent, val url: String) : InterceptionResponse()
        object Deny : InterceptionResponse()
    }

    /** A page to show for an error. */
    data class ErrorResponse(val uri: String)

    fun onLoadRequest(
        engineSession: EngineSession,
        uri: String,
        lastUri: String?,
        hasUserGesture: Boolean,
        isSameDomain: Boolean,
        isRedirect: Boolean,
        isDirectNavigation: Boolean,
        isSubframeRequest: Boolean,
    ): InterceptionResponse? = null

    fun onErrorRequest(session: EngineSession, errorType: ErrorType, uri: String?): ErrorResponse? = null

    fun interceptsAppInitiatedRequests() = false
}
