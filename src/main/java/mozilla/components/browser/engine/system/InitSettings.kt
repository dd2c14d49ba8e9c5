/*
 * Each property reads and writes the live WebSettings or CookieManager on every access, so nothing
 * is cached here except the geolocation flag and the two delegates, which WebView cannot hold.
 */
package mozilla.components.browser.engine.system

import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import mozilla.components.concept.engine.history.HistoryTrackingDelegate
import mozilla.components.concept.engine.request.RequestInterceptor

/**
 * The settings of one [SystemEngineSession], written straight through to its WebView's [WebSettings]
 * (and the cookie manager for the cookie switches).
 */
internal class InitSettings(
    private val webSettings: WebSettings,
    /** The session these settings belong to. */
    val owner: SystemEngineSession,
    private val webView: WebView,
) : mozilla.components.concept.engine.Settings() {

    /**
     * Both this and the javascriptEnabled override end at the same WebSettings flag, so setting
     * either one changes what the other reads.
     */
    var javaScriptEnabled: Boolean
        get() = webSettings.javaScriptEnabled
        set(value) { webSettings.javaScriptEnabled = value }

    override var javascriptEnabled: Boolean
        get() = javaScriptEnabled
        set(value) { javaScriptEnabled = value }

    override var domStorageEnabled: Boolean
        get() = webSettings.domStorageEnabled
        set(value) { webSettings.domStorageEnabled = value }

    /**
     * CookieManager is a single instance per process, so this switch reads and changes cookie
     * acceptance for every WebView, not just this session's.
     */
    override var cookiesEnabled: Boolean
        get() = CookieManager.getInstance().acceptCookie()
        set(value) { CookieManager.getInstance().setAcceptCookie(value) }

    /**
     * Unlike the switch above, third-party acceptance is kept per WebView.
     */
    override var thirdPartyCookiesEnabled: Boolean
        get() = CookieManager.getInstance().acceptThirdPartyCookies(webView)
        set(value) { CookieManager.getInstance().setAcceptThirdPartyCookies(webView, value) }

    override var safeBrowsingEnabled: Boolean
        get() = webSettings.safeBrowsingEnabled
        set(value) { webSettings.safeBrowsingEnabled = value }

    override var imagesEnabled: Boolean
        get() = webSettings.loadsImagesAutomatically
        set(value) { webSettings.loadsImagesAutomatically = value }

    var zoomEnabled: Boolean
        get() = webSettings.supportZoom()
        set(value) { webSettings.setSupportZoom(value) }

    override var displayZoomControls: Boolean
        get() = webSettings.displayZoomControls
        set(value) { webSettings.displayZoomControls = value }

    /**
     * Only ALWAYS_ALLOW reads as true, so a WebView in compatibility mode reads false, and setting
     * false picks NEVER_ALLOW, not compatibility mode.
     */
    override var mixedContentEnabled: Boolean
        get() = webSettings.mixedContentMode == WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        set(value) {
            webSettings.mixedContentMode =
                if (value) WebSettings.MIXED_CONTENT_ALWAYS_ALLOW else WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

    /**
     * A percentage of normal text size: 100 is normal, and 150 draws text at one and a half times
     * that size.
     */
    override var textZoom: Int
        get() = webSettings.textZoom
        set(value) { webSettings.textZoom = value }

    /**
     * WebSettings offers no getter for geolocation, so the last value set is mirrored in the field
     * below, which reads true until first set.
     */
    override var geolocationEnabled: Boolean
        get() = geolocation
        set(value) { geolocation = value; webSettings.setGeolocationEnabled(value) }
    private var geolocation = true

    var userAgent: String?
        get() = webSettings.userAgentString
        set(value) { webSettings.userAgentString = value }

    override var userAgentString: String?
        get() = userAgent
        set(value) { userAgent = value }

    override var formDataEnabled: Boolean
        @Suppress("DEPRECATION") get() = webSettings.saveFormData
        @Suppress("DEPRECATION") set(value) { webSettings.saveFormData = value }

    /** Where the session's visits and titles go (the engine's default settings hand it over). */
    override var historyTrackingDelegate: HistoryTrackingDelegate? = null

    /** What the session's requests are offered to first (the engine's default settings hand it over). */
    override var requestInterceptor: RequestInterceptor? = null

    /**
     * A null value is ignored and leaves the WebView's setting as it was; the getter never yields
     * null.
     */
    override var useWideViewPort: Boolean?
        get() = webSettings.useWideViewPort
        set(value) { value?.let { webSettings.useWideViewPort = it } }

    /** Sets [userAgent] when one is given; null keeps the WebView's own agent. */
    fun applyUserAgent(userAgent: String?) {
        // Blank strings are skipped as well as null, so " " also keeps the current agent.
        if (!userAgent.isNullOrBlank()) this.userAgent = userAgent
    }
}
