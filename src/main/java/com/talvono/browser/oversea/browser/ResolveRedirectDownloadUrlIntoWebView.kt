/*
 * Resolves a redirecting download link in a coroutine and sends the final URL back to the page by
 * calling window.resolveRedirectDownloadUrlCallback in its WebView. The launcher runs this through
 * the fragment's safeSuspend.
 */
package com.talvono.browser.oversea.browser

import android.webkit.WebSettings
import com.talvono.browser.oversea.browser.ext.resolveRedirectDownloadUrl
import com.talvono.browser.oversea.ext.safeSuspend
import mozilla.components.browser.engine.system.SystemEngineView
import mozilla.components.concept.engine.EngineView
import org.json.JSONObject

internal suspend fun resolveRedirectDownloadUrlIntoWebView(
    fragment: BaseBrowserFragment,
    url: String,
    mimeType: String,
    contentDisposition: String,
    view: EngineView,
) {
    val userAgent = WebSettings.getDefaultUserAgent(fragment.requireContext())
    // A null result is sent as an empty string, and JSONObject.quote turns it into a JavaScript
    // string literal. The cast throws for any view that is not a SystemEngineView.
    val downloadUrl = resolveRedirectDownloadUrl(url, mimeType, contentDisposition, userAgent)
    (view as SystemEngineView).session?.webView?.evaluateJavascript("window.resolveRedirectDownloadUrlCallback(${JSONObject.quote(downloadUrl ?: "")});", null)
}

/**
 * Starts [resolveRedirectDownloadUrlIntoWebView] in the fragment's scope (see safeSuspend), for the
 * engine view's callback.
 */
fun launchResolveRedirectDownloadUrlIntoWebView(
    fragment: BaseBrowserFragment,
    url: String,
    mimeType: String,
    contentDisposition: String,
    view: EngineView,
) {
    fragment.safeSuspend {
        resolveRedirectDownloadUrlIntoWebView(fragment, url, mimeType, contentDisposition, view)
    }
}
