package mozilla.components.browser.engine.system

import app.common.ToastHelper
import com.talvono.browser.oversea.R

internal suspend fun SystemEngineView.handleDownloadStartAsync(
    url: String,
    contentDisposition: String?,
    mimeType: String?,
    userAgent: String?,
    contentLength: Long
) {
    // Check available space, then dispatch the download to the session observers.
    val available = getExternalStorageAvailableSize()
    // Needs free space of at least twice the length: 300 MB with 500 MB free is refused. Unknown
    // space skips the check.
    if (available != null && contentLength * 2 > available) {
        ToastHelper.showToast(context, R.string.download_size_limit_exceeded)
        return
    }

    // Page URL of the download: the current URL, else the error URL, else the WebView's URL.
    var refreshUrl = engineSession?.currentUrl
    // Blank URLs fall through too, not just null.
    if (refreshUrl.isNullOrBlank()) {
        refreshUrl = engineSession?.errorUrl
    }
    if (refreshUrl.isNullOrBlank()) {
        refreshUrl = engineSession?.webView?.url
    }

    // With no engine session, no observer hears of the download.
    engineSession?.observers?.notifyObservers {
        onDownloadAction(
            DownloadCommonAction(
                url,
                contentDisposition,
                mimeType,
                contentLength,
                userAgent,
                refreshUrl
            )
        )
    }
}
