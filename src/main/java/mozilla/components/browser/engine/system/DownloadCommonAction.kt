package mozilla.components.browser.engine.system

import android.webkit.URLUtil
import mozilla.components.concept.engine.EngineSession

/**
 * A download the page started, as the engine hands it to the session observers: [refreshUrl] is
 * the page the download came from.
 */
data class DownloadCommonAction(
    val url: String,
    val contentDisposition: String?,
    val mimeType: String?,
    val contentLength: Long,
    val userAgent: String?,
    val refreshUrl: String?,
)

/** Tells this observer of [action] as an external resource, its file name guessed from the url and headers. */
internal fun EngineSession.Observer.onDownloadAction(action: DownloadCommonAction) {
    onExternalResource(
        url = action.url,
        fileName = URLUtil.guessFileName(action.url, action.contentDisposition, action.mimeType),
        contentLength = action.contentLength,
        contentType = action.mimeType,
        userAgent = action.userAgent,
    )
}
