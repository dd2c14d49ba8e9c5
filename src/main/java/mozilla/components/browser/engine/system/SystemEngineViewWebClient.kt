/*
 * Connects WebView callbacks to the engine session held by the wrapped engine view. The callbacks
 * cover page start and finish, visit history, load errors, HTTP auth, SSL errors, renderer loss,
 * and request interception. Page lifecycle events update the session's current URL and notify its
 * observers of location, loading, security and navigation state. Resource and navigation requests
 * go through the session's request interceptor before falling back to the asset loader or the
 * WebView default. Several callbacks write lastMainFrameRequestUrl on the engine view, and the SSL
 * error handler reads it back to report the main-frame URL.
 */
package mozilla.components.browser.engine.system

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.WebViewDatabase
import androidx.webkit.WebViewAssetLoader
import app.browser.SystemEngine
import filter.BlockedPaths
import com.talvono.browser.oversea.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.errorpages.ErrorType
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.concept.engine.request.RequestInterceptor
import mozilla.components.concept.storage.VisitType
import mozilla.components.support.ktx.kotlin.tryGetHostFromUrl

/**
 * Reads engineView.session on each callback instead of caching it, so a session attached or
 * detached later is seen on the next event.
 */
internal class SystemEngineViewWebClient(private val engineView: SystemEngineView) : WebViewClient() {

    /**
     * Used as the last step of shouldInterceptRequest, so a request not answered earlier is served
     * from the app's assets when it matches the loader's default domain and the /assets/ path.
     */
    val assetLoader: WebViewAssetLoader

    init {
        // AssetsPathHandler resolves the remaining path against the APK assets folder, so
        // /assets/x.js maps to the asset x.js.
        val pathHandler = WebViewAssetLoader.AssetsPathHandler(engineView.context)
        assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", pathHandler)
            .build()
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        val session = engineView.session ?: return

        // Failures of sub-resources such as images, scripts and frames are ignored; only a failing
        // top-level document can become an error page.
        if (!request.isForMainFrame) {
            return
        }

        // ERROR_IO and ERROR_CONNECT both map to connection refused; codes with no match,
        // including too many requests, fall to UNKNOWN.
        val errorResponse = when (error.errorCode) {
            WebViewClient.ERROR_TOO_MANY_REQUESTS -> ErrorType.UNKNOWN
            WebViewClient.ERROR_FILE_NOT_FOUND -> ErrorType.ERROR_FILE_NOT_FOUND
            WebViewClient.ERROR_HOST_LOOKUP -> ErrorType.ERROR_UNKNOWN_HOST
            WebViewClient.ERROR_UNKNOWN -> ErrorType.UNKNOWN
            WebViewClient.ERROR_BAD_URL -> ErrorType.ERROR_MALFORMED_URI
            WebViewClient.ERROR_FAILED_SSL_HANDSHAKE -> ErrorType.ERROR_SECURITY_SSL
            WebViewClient.ERROR_UNSUPPORTED_SCHEME -> ErrorType.ERROR_UNKNOWN_PROTOCOL
            WebViewClient.ERROR_REDIRECT_LOOP -> ErrorType.ERROR_REDIRECT_LOOP
            WebViewClient.ERROR_TIMEOUT -> ErrorType.ERROR_NET_TIMEOUT
            WebViewClient.ERROR_IO,
            WebViewClient.ERROR_CONNECT -> ErrorType.ERROR_CONNECTION_REFUSED
            else -> ErrorType.UNKNOWN
        }

        // UNKNOWN is never sent to the interceptor here, so WebView keeps its own handling for
        // those codes. An error page returned by the interceptor is loaded through a post to the
        // view's queue rather than inside the callback.
        if (errorResponse != ErrorType.UNKNOWN) {
            session.settings.requestInterceptor?.onErrorRequest(
                session,
                errorResponse,
                request.url.toString(),
            )?.let {
                view.post {
                    view.loadUrl(it.uri)
                }
            }
        }
    }

    /**
     * Older error callback that takes a raw code and URL. ERROR_UNKNOWN goes to the default
     * implementation before the session is read. Other codes that map to UNKNOWN, such as too many
     * requests, still reach the interceptor, and the returned page loads without posting.
     */
    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        if (errorCode == WebViewClient.ERROR_UNKNOWN) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            return
        }

        val session = engineView.session ?: return

        val errorResponse = when (errorCode) {
            WebViewClient.ERROR_TOO_MANY_REQUESTS -> ErrorType.UNKNOWN
            WebViewClient.ERROR_FILE_NOT_FOUND -> ErrorType.ERROR_FILE_NOT_FOUND
            WebViewClient.ERROR_HOST_LOOKUP -> ErrorType.ERROR_UNKNOWN_HOST
            WebViewClient.ERROR_UNKNOWN -> ErrorType.UNKNOWN
            WebViewClient.ERROR_BAD_URL -> ErrorType.ERROR_MALFORMED_URI
            WebViewClient.ERROR_FAILED_SSL_HANDSHAKE -> ErrorType.ERROR_SECURITY_SSL
            WebViewClient.ERROR_UNSUPPORTED_SCHEME -> ErrorType.ERROR_UNKNOWN_PROTOCOL
            WebViewClient.ERROR_REDIRECT_LOOP -> ErrorType.ERROR_REDIRECT_LOOP
            WebViewClient.ERROR_TIMEOUT -> ErrorType.ERROR_NET_TIMEOUT
            WebViewClient.ERROR_IO,
            WebViewClient.ERROR_CONNECT -> ErrorType.ERROR_CONNECTION_REFUSED
            else -> ErrorType.UNKNOWN
        }

        session.settings.requestInterceptor?.onErrorRequest(session, errorResponse, failingUrl)?.let {
            view.loadUrl(it.uri)
        }
    }

    /**
     * Records a visit only when a history delegate exists and accepts the URL, and the URL does
     * not start with the error-page prefix. As a result, error pages never enter history.
     */
    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        val session = engineView.session ?: return
        val h = session.settings.historyTrackingDelegate
        if (h != null && h.shouldStoreUri(url) &&
            !url.startsWith(engineView.context.getString(R.string.composableui_error_page_prefix))
        ) {
            // A reload is recorded as RELOAD and every other update as LINK.
            val visitType = when (isReload) {
                true -> VisitType.RELOAD
                false -> VisitType.LINK
            }
            // Visits are not recorded for this kind of session.
            if (engineView.session?.privateMode != true) {
                // runBlocking makes the suspending onVisited finish before the callback returns.
                // The delegate is reached again through null-safe calls on the session.
                runBlocking {
                    engineView.session?.settings?.historyTrackingDelegate?.onVisited(url, visitType)
                }
            }
        }
    }

    override fun onPageFinished(view: WebView, s: String?) {
        if (s == null) return
        val sanitizedUrl = s.tryGetHostFromUrl()
        engineView.logger.debug("onPageFinished:$sanitizedUrl", null)

        // A mismatch with view.url is only logged; the callback's own URL is what gets reported to
        // the session.
        if (!s.equals(view.url)) {
            engineView.logger
                .debug("onPageFinished url not equal. url:$s, view?.url:${view.url}", null)
        }

        // The icons script is only injected into pages outside the error-page prefix, and only
        // when the session has an extension collection. Its source URL is that same prefix
        // followed by an assets path.
        if (!s.startsWith(engineView.context.getString(R.string.composableui_error_page_prefix))) {
            val extensions = engineView.session?.webExtensions
            if (extensions != null) {
                for (entry in extensions) {
                    view.evaluateJavascript(
                        "(function() {var hm = document.createElement(\"script\");hm.src = \"" +
                            engineView.context.getString(R.string.composableui_error_page_prefix) +
                            "assets/extensions/browser-icons/icons.js\";var s = document.getElementsByTagName(\"script\")[0];s.parentNode.insertBefore(hm, s);\n})();"
                    ) { }
                }
            }
        }
        // The security flag is true exactly when the view has a certificate, and the issuer's
        // organisation name is passed along with the host.
        val certificate = view.certificate
        val session = engineView.session
        session?.updateCurrentUrl(s)
        // Observers receive the finished URL and loading=false together, then security state and
        // back/forward availability read from the view.
        engineView.session?.notifyObservers {
            onLocationChange(s)
            onLoadingStateChange(false)
            onSecurityChange(certificate != null, sanitizedUrl, certificate?.issuedBy?.oName)
            onNavigationStateChange(view.canGoBack(), view.canGoForward())
        }

        // When JavaScript is enabled and the host contains a fixed marker, a bundled asset script
        // is run, then applyToDesktopMode(true) is called if its global exists. onPageStarted
        // repeats the same pair; nothing runs if readStream returns null.
        if (SystemEngine.javascriptEnabled && sanitizedUrl.contains("baidu")) {
            val readStream = engineView.readStream(engineView.context.assets.open("xjsapi.js"))
            if (readStream != null) {
                engineView.session?.webView?.evaluateJavascript(readStream) { }
                engineView.session?.webView?.evaluateJavascript("if(window._XJSAPI_) _XJSAPI_.applyToDesktopMode(true)") { }
            }
        }
        // The download automation script is launched on the main scope only once progress is 100
        // and the predicate accepts this URL. A missing predicate counts as false.
        if (engineView.session?.webView?.progress == 100) {
            if (engineView.downloadAutomationInjectionPredicate?.invoke(s) == true) {
                engineView.logger.debug("onPageFinished shouldInjectDownloadAutomationScript", null)
                engineView.mainScope.launch {
                    engineView.injectDownloadAutomationScript()
                }
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String?, bitmap: Bitmap?) {
        if (url == null) return
        // Stored first so that an SSL error raised during this load reports this URL.
        engineView.lastMainFrameRequestUrl = url
        val sanitizedUrl = url.tryGetHostFromUrl()
        engineView.onPageStarted?.invoke(sanitizedUrl)
        // Rebuilds the user agent on each start. It first strips the fixed browser token and both
        // device-info suffixes, then appends at most one of them, so repeated starts never stack
        // suffixes. The setting is written only when the result differs. Example: with
        // uADeviceInfo set and the app-update predicate true for the host, the UA becomes the
        // stripped UA plus uADeviceInfo.
        val ua: String = view.settings.userAgentString.replace(" HuaweiBrowser", "")
            .let { if (engineView.uADeviceInfo.isNotBlank()) it.replace(engineView.uADeviceInfo, "") else it }
            .let { if (engineView.uADeviceInfoWithScreen.isNotBlank()) it.replace(engineView.uADeviceInfoWithScreen, "") else it }
            .let {
                // This host marker check ignores case, unlike the two script-injection checks.
                if (sanitizedUrl.contains("baidu", true)) {
                    "$it HuaweiBrowser"
                } else {
                    // The app-update predicate is tested on the host and the source predicate on
                    // the full URL; the first match wins, and a null predicate counts as no match.
                    when {
                        engineView.enableAGAppUpdate?.invoke(sanitizedUrl) == true && engineView.uADeviceInfo.isNotBlank() -> it + engineView.uADeviceInfo
                        engineView.isFSource?.invoke(url) == true && engineView.uADeviceInfoWithScreen.isNotBlank() -> it + engineView.uADeviceInfoWithScreen
                        else -> it
                    }
                }
            }.apply { if (view.settings.userAgentString != this) view.settings.userAgentString = this }
        engineView.logger.debug("onPageStarted:$sanitizedUrl, ua:$ua", null)

        // The view is cleared when the host contains the configured data string.
        if (sanitizedUrl.contains(engineView.context.getString(R.string.composableui_data_string))) {
            view.clearView()
        }
        if (url != view.url) {
            engineView.logger
                .debug("onPageStarted url not equal. url:$url, view.url:${view.url}", null)
        }
        val session = engineView.session
        session?.updateCurrentUrl(url)
        // Observers receive the new URL and loading=true; no security change is reported at start.
        engineView.session?.notifyObservers {
            onLocationChange(url)
            onLoadingStateChange(true)
            onNavigationStateChange(view.canGoBack(), view.canGoForward())
        }
        if (SystemEngine.javascriptEnabled && sanitizedUrl.contains("baidu")) {
            val readStream = engineView.readStream(engineView.context.assets.open("xjsapi.js"))
            if (readStream != null) {
                engineView.session?.webView?.evaluateJavascript(readStream) { }
                engineView.session?.webView?.evaluateJavascript("if(window._XJSAPI_) _XJSAPI_.applyToDesktopMode(true)") { }
            }
        }
    }

    /**
     * Turns an HTTP auth challenge into a prompt request for the session's observers. The handler
     * is resolved by the prompt's confirm or dismiss callbacks, or cancelled at once when there is
     * no session.
     */
    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String
    ) {
        val session = engineView.session ?: run {
            handler.cancel()
            return
        }
        val origin = Uri.parse(session.currentUrl).run {
            val scheme = this.scheme ?: "http"
            val host = this.host ?: host
            "$scheme://$host"
        }
        // Realms longer than 50 characters are cut to 50 plus an ellipsis, so a 60-character realm
        // becomes 51 characters.
        val heading = if (realm.length > 50) realm.substring(0, 50) + "\u2026" else realm
        // An empty realm selects the guest message with only the origin; otherwise the realm
        // message receives the heading and the origin.
        val message = if (heading.isEmpty())
            engineView.context.getString(R.string.feature_httpauth_credentials_guest, origin) else
            engineView.context.getString(R.string.feature_httpauth_credentials_realm, heading, origin)

        val creds = if (engineView.session != null) {
            // Saved credentials are looked up by host and the full realm, not the shortened
            // heading.
            WebViewDatabase.getInstance(view.context)?.getHttpAuthUsernamePassword(host, realm)
        } else null

        // The prompt is prefilled only when exactly a username/password pair comes back. Any other
        // result, or a null entry, gives empty strings.
        val username = if (creds?.size == 2) creds[0] ?: "" else ""
        val password = if (creds?.size == 2) creds[1] ?: "" else ""

        session.notifyObservers {
            onPromptRequest(
                PromptRequest.Authentication(
                    uri = origin,
                    title = "",
                    message = message,
                    userName = username,
                    password = password,
                    method = PromptRequest.Authentication.Method.HOST,
                    level = PromptRequest.Authentication.Level.NONE,
                    onConfirm = { user, pass -> handler.proceed(user, pass) },
                    onDismiss = { handler.cancel() },
                ),
            )
        }
    }

    /**
     * Makes no decision itself: it forwards the last main-frame URL, the handler and the error to
     * the engine view's callback.
     */
    @SuppressLint("WebViewClientOnReceivedSslError")
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        engineView.logger.debug(
            "onReceivedSslError lastMainFrameRequestUrl:${engineView.lastMainFrameRequestUrl}, errorUrl:${error.url} error:${error.primaryError}",
            null
        )
        engineView.onReceivedSslError?.invoke(engineView.lastMainFrameRequestUrl, handler, error)
    }

    /**
     * Returning true tells WebView the app handled the lost renderer. A crash returns false,
     * leaving the loss to the system.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        engineView.logger.debug("onRenderProcessGone detail:${detail?.didCrash()}", null)

        if (detail?.didCrash() == true) {
            return false
        }

        // When the renderer was killed rather than crashed, the user agent is marked for a forced
        // update. If a session exists, JavaScript interfaces are removed before the session is
        // rendered again.
        engineView.forceUpdateUserAgent = true

        val session = engineView.session

        if (session != null) {
            engineView.removeJavascriptInterfaces()

            engineView.render(session)
        }

        return true
    }

    /**
     * Called off the UI thread for every resource request, which is why loads from here are posted
     * to the view. Checks run in this order: blocked suffixes, tracking-policy rules, the
     * interceptor, then the asset loader. An empty WebResourceResponse answers with no data; null
     * lets WebView load normally.
     */
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? {
        if (request.isForMainFrame) {
            engineView.lastMainFrameRequestUrl = request.url.toString()
        }
        // In text-only mode, a path ending in any of BlockedPaths.suffixes gets an empty response.
        // Only the URL path is matched, so a query string does not hide the suffix.
        if (engineView.session != null && SystemEngine.textOnly) {
            // Answer requests whose path ends with a blocked suffix with an empty response.
            val path = request.url.path
            if (path != null) {
                for (suffix in BlockedPaths.suffixes) {
                    if (path.endsWith(suffix)) {
                        return WebResourceResponse(null, null, null)
                    }
                }
            }
        }
        // With a tracking policy set, sub-resources whose scheme is not http or https get an empty
        // response, as does any path ending in /favicon.ico. Main-frame requests pass the scheme
        // check whatever their scheme.
        if (engineView.session != null && engineView.session?.trackingPolicy != null) {
            if (!(request.isForMainFrame || request.url.scheme.let { it == "http" || it == "https" })) {
                return WebResourceResponse(null, null, null)
            }
            if (request.url.path?.endsWith("/favicon.ico") == true) {
                return WebResourceResponse(null, null, null)
            }
        }
        val redirect = request.isRedirect
        val session = engineView.session
        val settings = session?.settings
        val requestInterceptor = settings?.requestInterceptor
        if (session != null && requestInterceptor != null) {
            // The fifth argument is true when the host of the session's current URL equals the
            // request host. The last two arguments are the main-frame flag and its negation.
            val value = requestInterceptor.onLoadRequest(
                session,
                request.url.toString(),
                session.currentUrl,
                request.hasGesture(),
                session.currentUrl.tryGetHostFromUrl() == request.url.host,
                redirect,
                request.isForMainFrame,
                !request.isForMainFrame
            )
            if (value != null) {
                when (value) {
                    is RequestInterceptor.InterceptionResponse.AppIntent -> {
                        // An app intent is announced to observers only for main-frame requests;
                        // either way the request continues with the default response.
                        if (request.isForMainFrame) {
                            session.notifyObservers {
                                onLaunchIntentRequest(value.url, value.appIntent)
                            }
                        }
                        return super.shouldInterceptRequest(view, request)
                    }

                    is RequestInterceptor.InterceptionResponse.Url -> {
                        // Posts the load of the interceptor's URL to the view, since this method
                        // is off the UI thread; the original request still proceeds.
                        view.post {
                            view.loadUrl(value.url)
                        }
                        return super.shouldInterceptRequest(view, request)
                    }

                    is RequestInterceptor.InterceptionResponse.Content -> {
                        throw NullPointerException()
                    }

                    is RequestInterceptor.InterceptionResponse.Deny -> {
                        // Deny answers the request with an empty response.
                        return WebResourceResponse(null, null, null)
                    }
                }
            }
        }

        // Observers hear of a main-frame load only when there is no interceptor or it returned
        // null, because every handled result returns or throws above.
        if (request.isForMainFrame) {
            engineView.session?.notifyObservers {
                onLoadRequest(request.url.toString(), request.isRedirect, request.hasGesture())
            }
        }

        // Returns null for anything outside the loader's domain and path, so WebView loads the
        // request over the network.
        return assetLoader.shouldInterceptRequest(request.url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request?.isForMainFrame == true) {
            val url = request.url.toString()
            engineView.lastMainFrameRequestUrl = url

            // While redirect interception is enabled, main-frame http(s) navigations are passed to
            // completeRedirectInterception and still allowed to load.
            if (engineView.enableRedirectInterception && request.url.scheme.let { it == "http" || it == "https" }) {
                engineView.logger.debug("shouldOverrideUrlLoading redirectUrl:$url", null)
                engineView.completeRedirectInterception(url)
                return false
            }
        }
        val scheme = request?.url?.scheme
        // Any scheme outside http, file, data, javascript, about and error is kept out of WebView
        // by returning true. Matching is by prefix, so https counts as http. Such URLs are sent to
        // the interceptor only to learn of an app intent; other results are ignored.
        if (request != null && scheme != null &&
            !scheme.startsWith("http") && !scheme.startsWith("https") && !scheme.startsWith("file") &&
            !scheme.startsWith("data") && !scheme.startsWith("javascript") && !scheme.startsWith("about") &&
            !scheme.startsWith("error")
        ) {
            val redirect = request.isRedirect

            engineView.session?.let { session ->
                val settings = session.settings
                val requestInterceptor = settings.requestInterceptor
                if (requestInterceptor != null) {
                    // The main-frame flag is passed as false here, even for top-level navigations.
                    val value = requestInterceptor.onLoadRequest(
                        session,
                        request.url.toString(),
                        session.currentUrl,
                        request.hasGesture(),
                        session.currentUrl.tryGetHostFromUrl() == request.url.host,
                        redirect,
                        false,
                        !request.isForMainFrame
                    )
                    when (value) {
                        is RequestInterceptor.InterceptionResponse.AppIntent -> {
                            session.notifyObservers {
                                onLaunchIntentRequest(value.url, value.appIntent)
                            }
                        }

                        else -> {}
                    }
                }
            }
            return true
        }

        // Schemes WebView can load, and requests with no URL scheme, get the default behaviour.
        return super.shouldOverrideUrlLoading(view, request)
    }
}
