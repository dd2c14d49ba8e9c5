/*
 * Resolves a redirect download URL with a file name hint; a missing session or page URL becomes an
 * empty string.
 */
package mozilla.components.browser.engine.system

internal suspend fun SystemEngineView.resolveRedirectDownloadUrlWithFileName(
    requestUrl: String,
    fileNameHint: String
) = redirectDownloadUrlResolver?.invoke(
    requestUrl,
    fileNameHint,
    session?.currentUrl.orEmpty(),
)
