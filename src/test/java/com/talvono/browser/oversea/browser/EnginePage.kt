package com.talvono.browser.oversea.browser

import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talvono.browser.oversea.HomeActivity
import mozilla.components.browser.engine.system.SystemEngineView
import org.robolectric.Shadows.shadowOf

/**
 * The browser screen's page as its WebView drives it: pages don't load under Robolectric, so a test calls the
 * app's own web client and chrome client the way the WebView would.
 */
class EnginePage(private val activity: HomeActivity) {
    val fragment: BaseBrowserFragment
        get() = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as BaseBrowserFragment

    val engineView: SystemEngineView get() = fragment.binding!!.browserLayout

    val webView: WebView get() = engineView.engineSession!!.webView

    val client: WebViewClient get() = shadowOf(webView).webViewClient

    val chrome: WebChromeClient get() = shadowOf(webView).webChromeClient

    /** A request of the page for [url]: the page itself ([mainFrame]) or one of its parts. */
    fun request(url: String, mainFrame: Boolean = true): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /** The user follows a link to [url] on the page: true when the browser keeps the WebView from loading it. */
    fun follow(url: String): Boolean = client.shouldOverrideUrlLoading(webView, request(url))
}
