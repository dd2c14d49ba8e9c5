/*
 * Resolves a redirect download URL without a file name hint, using the page URL.
 */
package mozilla.components.browser.engine.system

internal suspend fun SystemEngineView.resolveRedirectDownloadUrl(requestUrl: String) =
    redirectDownloadUrlResolver?.invoke(requestUrl, null, session?.currentUrl.orEmpty())
