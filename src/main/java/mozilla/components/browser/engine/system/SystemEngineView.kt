/*
 * Hosts one session's WebView inside a FrameLayout and connects the two in both directions. render
 * attaches the WebView and installs the page client, chrome client, download and find listeners
 * and two JavaScript interfaces. From then on, WebView events become notices to the session's
 * observers: prompts, permission requests, full screen, titles and long presses. Pages call back
 * through the JavaScript interfaces, whose work mostly moves onto mainScope and goes to callbacks
 * that the host stores with the set methods. Redirect interception is a small state machine: a
 * page request turns it on and starts a two-second timeout, and completion answers the page at
 * most once per request.
 */
package mozilla.components.browser.engine.system

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.StatFs
import android.util.AttributeSet
import android.view.PixelCopy
import android.view.View
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.net.Uri
import app.browser.FileChooserResultHandler
import kotlin.jvm.internal.Ref
import support.copyUriToCache
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.core.view.isVisible
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.IDN
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import mozilla.components.feature.session.HistoryDelegate
import android.graphics.Rect
import com.talvono.browser.oversea.R
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineView
import mozilla.components.concept.engine.HitResult
import mozilla.components.concept.engine.InputResultDetail
import mozilla.components.concept.engine.selection.SelectionActionDelegate
import mozilla.components.concept.engine.prompt.PromptRequest
import mozilla.components.browser.engine.system.permission.GeolocationPermissionRequest
import mozilla.components.browser.engine.system.permission.SystemPermissionRequest
import mozilla.components.support.base.log.logger.Logger
import mozilla.components.support.ktx.kotlin.tryGetHostFromUrl
import org.json.JSONException
import org.json.JSONObject

/**
 * WebView-based implementation of EngineView.
 */
@Suppress("TooManyFunctions", "LargeClass", "LongParameterList")
class SystemEngineView(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs, 0),
    mozilla.components.concept.engine.EngineView,
    View.OnLongClickListener {

    internal val logger by lazy { Logger("SystemEngineView") }

    /**
     * MainScope runs on the main thread, and that is where the bridge calls move their WebView and
     * callback work.
     */
    internal val mainScope: CoroutineScope by lazy { MainScope() }

    /**
     * render sets this and release clears it; the callbacks below read it on each event and either
     * do nothing or give a default answer while it is null.
     */
    internal var session: SystemEngineSession? = null
    /**
     * When this is true, the next render reloads the page even if the URL has not changed, and
     * render then clears it.
     */
    internal var forceUpdateUserAgent: Boolean = false

    internal var enableAGAppUpdate: ((String) -> Boolean)? = null

    internal var uADeviceInfo: String = ""
    internal var uADeviceInfoWithScreen: String = ""

    internal var onPageStarted: ((url: String) -> Unit)? = null

    internal var onReceivedSslError: ((url: String, handler: SslErrorHandler, error: SslError) -> Unit)? = null

    /**
     * 判断url是不是F源页面
     */
    internal var isFSource: ((String) -> Boolean)? = null

    /**
     * These host callbacks are each filled by the matching set method further down; while one is
     * null, its event does nothing or gets an empty answer.
     */
    internal var expectedDownloadUrlProvider: (() -> String)? = null

    internal var downloadAutomationScriptProvider: (suspend () -> String?)? = null

    internal var downloadAutomationInjectionPredicate: ((url: String) -> Boolean)? = null

    internal var downloadAutomationScriptInjectResultListener: ((String) -> Unit)? = null

    internal var downloadUrlCompareResultListener: ((String) -> Unit)? = null

    internal var redirectDownloadUrlResolver: ((url: String, referer: String?, args: String) -> Unit)? = null

    internal var reportAppInfoListener: ((String) -> Unit)? = null

    internal var unresolvedExternalAppUrlListener: ((url: String) -> Unit)? = null

    /**
     * This is true from a page's request for redirect interception until completion, reset or
     * timeout, and completeRedirectInterception answers only while it is true.
     */
    internal var enableRedirectInterception: Boolean = false

    /**
     * Only one pending timeout is kept; each new request cancels the old one before starting
     * another.
     */
    internal var redirectInterceptionJob: Job? = null

    @Volatile
    internal var expectedDownloadUrl: String? = null

    /** The URL of the last main-frame request the WebView made. */
    @Volatile
    internal var lastMainFrameRequestUrl: String = ""

    override val inputResultDetail: InputResultDetail

        get() {
            // The plain WebView does not report how it handled a touch.
            val webInputResult: InputResultDetail? = null

            // webInputResult is always null here, so every caller gets the same fixed detail.
            return webInputResult ?: InputResultDetail(-1, 0, 0)
        }

    fun setUADeviceInfo(deviceInfo: String) {
        // Example: deviceInfo 'abc' gives ' abc' and ' abc platform/DH'.
        uADeviceInfo = " $deviceInfo"
        uADeviceInfoWithScreen = " $deviceInfo platform/DH"
    }

    override fun render(session: EngineSession) {
        logger.info("render", null)

        // The cast fails with ClassCastException for a session of any other engine.
        this.session = session as SystemEngineSession

        // There are three cases: an empty view attaches the WebView, a view showing another
        // WebView swaps it out, and a view already showing this WebView skips setup.
        if (childCount == 0) {
            // The session was stored just above, so this removes the interfaces from the new
            // session's WebView, and initWebView then adds them back.
            removeJavascriptInterfaces()
            (session.webView.parent as? SystemEngineView)?.removeView(session.webView)

            // Setup runs before addView, so the clients and bridges are in place when the WebView
            // is attached.
            initWebView(session.webView)
            addView(session.webView)
        } else if (getChildAt(0) != session.webView) {
            removeJavascriptInterfaces()
            removeAllViews()

            // When a session is rendered after it was rendered to (and then released from)
            // another EngineView we may still have the WebView attached to that old view.
            // Let's detach it before using it in our view.
            (session.webView.parent as? SystemEngineView)?.removeView(session.webView)

            initWebView(session.webView)
            addView(session.webView)
        }

        if (session.webView.url != session.currentUrl && session.currentUrl.isNotBlank() ||
            forceUpdateUserAgent
        ) {
            session.reload(EngineSession.LoadUrlFlags(0))
        }

        // Both listeners lead to onLongClick, which always reads the hit from the session's
        // WebView.
        session.webView.setOnLongClickListener(this)
        // A long press that reaches this view instead of its WebView reads the same hit.
        setOnLongClickListener(this)
        // The WebView is resumed on every render, and the force flag is cleared only after the
        // reload above has been issued.
        session.webView.onResume()
        forceUpdateUserAgent = false
    }

    fun initWebView(webView: WebView) {
        webView.apply {
            logger.info("initWebView", null)
            // release finds the WebView by this tag.
            tag = "mozac_system_engine_webview"

            webViewClient = SystemEngineViewWebClient(this@SystemEngineView)
            webChromeClient = createWebChromeClient()
            setDownloadListener(createDownloadListener())
            // Each result goes to whatever session is stored when the result arrives.
            setFindListener { activeMatchOrdinal, numberOfMatches, isDoneCounting ->
                session?.notifyObservers { onFindResult(activeMatchOrdinal, numberOfMatches, isDoneCounting) }
            }

            // These two names must match those in removeJavascriptInterfaces, or the bridges stay
            // on a WebView after it leaves this view.
            addJavascriptInterface(NativeMessageBridge(), "runtime")
            addJavascriptInterface(AndroidBridge(), "AndroidBridge")

            // This runs at setup only, so it gives each WebView the shared agent at that moment.
            setupSharedUA(this, this@SystemEngineView.context)
        }
    }

    fun removeJavascriptInterfaces() {
        logger.info("removeJS", null)
        // This acts on whatever session is stored at the time of the call.
        session?.let {
            it.webView.removeJavascriptInterface("runtime")
            it.webView.removeJavascriptInterface("AndroidBridge")
        }
    }

    private fun createWebViewClient() = object : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            url?.let { this@SystemEngineView.onPageStarted?.invoke(it) }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            val listener = this@SystemEngineView.onReceivedSslError
            if (listener != null) {
                listener(error.url, handler, error)
            } else {
                handler.cancel()
            }
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
            val (canGoBack, canGoForward) = changeNavigationState(view, url.orEmpty())
            session?.notifyObservers { onNavigationStateChange(canGoBack, canGoForward) }
        }
    }

    private fun createWebChromeClient() = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            session?.notifyObservers { onProgress(newProgress) }
        }

        // The page's title goes to the tab and, outside private mode, to the page's history entry.
        override fun onReceivedTitle(view: WebView, title: String?) {
            val session = session ?: return
            val url = view.url
            // The as? cast yields null for any other delegate, and the history update is then
            // skipped.
            val history = session.settings.historyTrackingDelegate as? HistoryDelegate
            if (url != null && title != null && history != null && !session.privateMode) {
                // updateHistoryTitle suspends, so it runs in mainScope and the title notice below
                // does not wait for it.
                mainScope.launch { history.updateHistoryTitle(url, title) }
            }
            session.notifyObservers { onTitleChange(title ?: "") }
        }

        // The page's JavaScript dialogs go to the tab as prompt requests; without a session the
        // WebView's own behaviour applies.
        override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult): Boolean {
            val session = session ?: return false
            // Returning true tells the WebView the app shows the dialog; the page stays blocked
            // until one of the callbacks calls confirm or cancel.
            val request = PromptRequest.Alert(jsDialogTitle(url), message ?: "", onConfirm = { result.confirm() }, onDismiss = { result.cancel() })
            session.notifyObservers { onPromptRequest(request) }
            return true
        }

        override fun onJsConfirm(view: WebView, url: String?, message: String?, result: JsResult): Boolean {
            val session = session ?: return false
            // Only the positive button confirms; the negative and neutral buttons and dismissal
            // all cancel, which the page's confirm() sees as false.
            val request = PromptRequest.Confirm(
                jsDialogTitle(url),
                message ?: "",
                onConfirmPositiveButton = { result.confirm() },
                onConfirmNegativeButton = { result.cancel() },
                onConfirmNeutralButton = { result.cancel() },
                onDismiss = { result.cancel() },
            )
            session.notifyObservers { onPromptRequest(request) }
            return true
        }

        override fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String?, result: JsPromptResult): Boolean {
            val session = session ?: return false
            // The typed value goes to confirm, and dismissal cancels, which the page's prompt()
            // sees as null.
            val request = PromptRequest.TextPrompt(
                jsDialogTitle(url),
                message ?: "",
                defaultValue ?: "",
                onConfirm = { _, value -> result.confirm(value) },
                onDismiss = { result.cancel() },
            )
            session.notifyObservers { onPromptRequest(request) }
            return true
        }

        // Camera, microphone and protected media: the page asks, the tab's permission feature answers.
        override fun onPermissionRequest(request: android.webkit.PermissionRequest) {
            // Without a session the request is denied at once rather than left waiting.
            val session = session ?: return request.deny()
            session.notifyObservers { onContentPermissionRequest(SystemPermissionRequest(request)) }
        }

        override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
            // Without a session, location is refused, and because retain is false the refusal is
            // not remembered.
            val session = session ?: return callback.invoke(origin, false, false)
            session.notifyObservers { onContentPermissionRequest(GeolocationPermissionRequest(origin, callback)) }
        }

        // <input type=file>: the tab gets a file request; the picked file is copied to the cache
        // and handed to the page once, and a dismissed picker answers the page with nothing.
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?,
        ): Boolean {
            val session = session ?: return false
            // handled is shared by the three callbacks and also given to FileChooserResultHandler;
            // the multiple-file and dismiss callbacks below answer the page only if nothing has
            // answered before them.
            val handled = Ref.BooleanRef()
            val mimeTypes = fileChooserParams?.acceptTypes.orEmpty().filter { it.isNotBlank() }.ifEmpty { listOf("*/*") }
            val request = PromptRequest.File(
                mimeTypes.toTypedArray(),
                fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE,
                onSingleFileSelected = FileChooserResultHandler(handled, filePathCallback, this@SystemEngineView),
                onMultipleFilesSelected = { context, uris ->
                    if (!handled.element) {
                        handled.element = true
                        // Each picked URI is copied into the cache by copyUriToCache before the
                        // array goes to the page.
                        filePathCallback?.onReceiveValue(uris.map { copyUriToCache(context, it) }.toTypedArray())
                    }
                },
                onDismiss = {
                    if (!handled.element) {
                        handled.element = true
                        // Sending null is how the page's file request is cancelled.
                        filePathCallback?.onReceiveValue(null)
                    }
                },
            )
            session.notifyObservers { onPromptRequest(request) }
            // Returning true promises the WebView that filePathCallback will be answered.
            return true
        }

        // A video going full screen: its view covers the page until the page or the user leaves.
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // Without a session, full screen is refused by ending it at once.
            val session = session ?: return callback.onCustomViewHidden()
            // onHideCustomView and release use this tag to find and remove the view later.
            view.tag = "mozac_system_engine_fullscreen"
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            // The WebView is hidden, not removed, so it keeps its page and shows again when full
            // screen ends.
            session.webView.isVisible = false
            // It is stored so that session.exitFullScreenMode can end full screen from the app's
            // side.
            session.customViewCallback = callback
            session.notifyObservers { onFullScreenChange(true) }
            // The system bars hide too, through the host's decor view.
            session.decorViewProvider?.invoke { decor ->
                ViewCompat.getWindowInsetsController(decor)?.hide(WindowInsetsCompat.Type.systemBars())
            }
        }

        override fun onHideCustomView() {
            val session = session ?: return
            // Because the view is looked up by tag, a view that is already gone is simply skipped.
            findViewWithTag<View?>("mozac_system_engine_fullscreen")?.let { removeView(it) }
            session.webView.isVisible = true
            session.customViewCallback = null
            session.notifyObservers { onFullScreenChange(false) }
            session.decorViewProvider?.invoke { decor ->
                ViewCompat.getWindowInsetsController(decor)?.show(WindowInsetsCompat.Type.systemBars())
            }
        }
    }

    /** The title of a page's JavaScript dialog: the page that shows it. */
    private fun jsDialogTitle(url: String?): String =
        context.getString(R.string.browser_js_dialog_title, url?.tryGetHostFromUrl() ?: session?.currentUrl?.tryGetHostFromUrl() ?: "")

    /**
     * Both branches hand their work to mainScope instead of doing it inside the listener.
     */
    private fun createDownloadListener() =
        DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            logger.info("onDownloadStart url:$url", null)
            // Only http(s) urls with a host that converts to ASCII are handed over as downloads
            val containsValidHost = !url.isNullOrBlank() && kotlin.runCatching {
                val uri = URI.create(url)
                val host = uri.host
                (uri.scheme == "http" || uri.scheme == "https") && host != null &&
                    IDN.toASCII(host, IDN.USE_STD3_ASCII_RULES).isNotEmpty()
            }.getOrDefault(false)
            if (!containsValidHost) {
                // An invalid URL is only logged, and no download notice reaches the session.
                mainScope.launch { downloadStartNoUrl() }
            } else {
                mainScope.launch { handleDownloadStartAsync(url, contentDisposition, mimetype, userAgent, contentLength) }
            }
        }

    private fun downloadStartWithUrl(
        contentLength: Long,
        contentDisposition: String?,
        url: String,
        mimetype: String?,
        userAgent: String?
    ) {
        session?.notifyObservers {
            onExternalResource(
                url = url,
                fileName = URLUtil.guessFileName(url, contentDisposition, mimetype),
                contentLength = contentLength,
                contentType = mimetype,
                userAgent = userAgent
            )
        }
    }

    private fun downloadStartNoUrl() {
        logger.info("onDownloadStart invalid url", null)
    }

    /**
     * Selection actions are not supported: the getter always returns null and the setter ignores
     * its argument.
     */
    fun getSelectionActionDelegate(): SelectionActionDelegate? = null

    fun setSelectionActionDelegate(delegate: SelectionActionDelegate?) {
        // no op
    }

    @Deprecated("Use inputResultDetail instead")
    fun getInputResult(): EngineView.InputResult {
        // This always reports unhandled, whatever the touch was.
        return EngineView.InputResult.INPUT_RESULT_UNHANDLED
    }

    /**
     * Computes whether back and forward navigation are possible, ignoring a blank first page
     * and the error page.
     */
    private fun changeNavigationState(webView: WebView, url: String): Pair<Boolean, Boolean> {
        val logUrl = url.tryGetHostFromUrl()
        val myHistory = webView.copyBackForwardList()
        logger.info("changeNavigationState url:$logUrl, size:${myHistory.size}, currentIndex:${myHistory.currentIndex}", null)

        val isFirstPageBlank = myHistory.currentIndex == 1 && myHistory.getItemAtIndex(0).url.let {
            it == "about:blank" || it == ""
        }

        val isNextPageError = myHistory.currentIndex + 1 < myHistory.size && myHistory.getItemAtIndex(myHistory.currentIndex + 1).url.contains(context.getString(R.string.sys_page_load_error))

        val isErrorPage = (!url.contains(context.getString(R.string.sys_page_load_error)) || myHistory.size == 1)

        logger.info("changeNavigationState isFirstPageBlank:$isFirstPageBlank, isNextPageError:$isNextPageError, errorPage:$isErrorPage, view.canGoBack():${webView.canGoBack()}, view.canGoForward():${webView.canGoForward()}", null)

        val canGoBack: Boolean = (webView.canGoBack() && !isFirstPageBlank && isErrorPage)
        val canGoForward: Boolean = (webView.canGoForward() && !isNextPageError)

        return Pair(canGoBack, canGoForward)
    }

    internal fun readStream(inputStream: InputStream): String? {
        // use closes both streams even on failure, and any exception is printed and turned into
        // null; toString decodes the bytes with the platform's default charset.
        return try {
            inputStream.use { input ->
                ByteArrayOutputStream().use {
                    input.copyTo(it)
                    it.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun release() {
        logger.info("release", null)
        // Both views are found by the tags set in initWebView and onShowCustomView.
        val fullscreen = findViewWithTag<View?>("mozac_system_engine_fullscreen")
        val webView = findViewWithTag<WebView?>("mozac_system_engine_webview")

        // If full screen is still showing, the page is made visible again and the video view is
        // removed, so this view goes back to its normal layout.
        if (fullscreen != null) {
            webView?.isVisible = true
            removeView(fullscreen)
        }

        // Observers are told full screen is off even when it was not on, before the session
        // reference is dropped.
        session?.notifyObservers { onFullScreenChange(false) }

        // The WebView stays a child of this view; render detaches it when the session is shown in
        // another view.
        session = null
    }

    override fun setVerticalClipping(clippingHeight: Int) {
        // no op
    }

    override fun setDynamicToolbarMaxHeight(height: Int) {
        // no op
    }

    override fun asView() = this

    override fun captureThumbnail(onFinish: (Bitmap?) -> Unit) {
        val webView = session?.webView
        // With no WebView, or a WebView of zero width or height, onFinish gets null at once,
        // because a bitmap needs a positive size.
        if (webView == null || webView.width <= 0 || webView.height <= 0) {
            onFinish(null)
            return
        }

        val bitmap = createBitmapOrNull(webView.width, webView.height)
        if (bitmap == null) {
            onFinish(null)
            return
        }

        // The rectangle is the WebView's area in window coordinates; for example, a 1080x1800
        // WebView at (0, 120) gives Rect(0, 120, 1080, 1920).
        val rect = IntArray(2).also { webView.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + webView.width, it[1] + webView.height) }
        // The context must be an Activity, and this cast sits outside the try, so any other
        // context throws to the caller.
        val window = (context as Activity).window
        try {
            // PixelCopy copies from the window's surface asynchronously and reports on this view's
            // handler; onFinish gets the bitmap only on SUCCESS and null otherwise.
            PixelCopy.request(window, rect, bitmap, { result ->
                onFinish(if (result == PixelCopy.SUCCESS) bitmap else null)
            }, handler)
        } catch (e: Exception) {
            // thumbnail is skipped when the copy can't be requested
            onFinish(null)
        }
    }

    // Falls back to cheaper bitmap configs when memory is short.
    private fun createBitmapOrNull(width: Int, height: Int): Bitmap? {
        if (width <= 0 || height <= 0) {
            return null
        }
        // ARGB_8888 takes 4 bytes a pixel and RGB_565 takes 2, so a 1080x1920 thumbnail needs
        // 8,294,400 bytes, or 4,147,200 on the fallback; null comes back only when both
        // allocations fail.
        for (config in arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGB_565)) {
            try {
                return Bitmap.createBitmap(width, height, config)
            } catch (e: OutOfMemoryError) {
                // try the next config
            }
        }
        return null
    }

    override fun onLongClick(view: View?): Boolean {
        // This returns true only when the hit type maps straight to a HitResult and observers were
        // told; other types, and image links, return false.
        var longClickLinkData: HitResult? = null
        val hitTestResult = when (val webView = session?.webView) {
            null -> null
            else -> webView.hitTestResult
        }

        if (hitTestResult != null) {
            // A hit without extra data still gives a result carrying an empty string.
            val longClickLinkUrl: String = hitTestResult.extra ?: ""
            when (hitTestResult.type) {
                WebView.HitTestResult.EMAIL_TYPE -> {
                    longClickLinkData = HitResult.EMAIL(longClickLinkUrl)
                }
                WebView.HitTestResult.GEO_TYPE -> {
                    longClickLinkData = HitResult.GEO(longClickLinkUrl)
                }
                WebView.HitTestResult.PHONE_TYPE -> {
                    longClickLinkData = HitResult.PHONE(longClickLinkUrl)
                }
                WebView.HitTestResult.SRC_ANCHOR_TYPE -> {
                    // Plain links are reported as UNKNOWN with their URL.
                    longClickLinkData = HitResult.UNKNOWN(longClickLinkUrl)
                }
                WebView.HitTestResult.IMAGE_TYPE -> {
                    longClickLinkData = HitResult.IMAGE(longClickLinkUrl)
                }
                WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                    // Image links need the link URL as well as the image, and the WebView supplies
                    // those later through this handler, so this case returns false and
                    // handleMessage reports the long press.
                    val handler = ImageAnchorMessageHandler(session)
                    val message = Message()
                    message.target = handler
                    session?.webView?.requestFocusNodeHref(message)
                    // 'message' object will get filled with link data asynchronously.
                }
            }
        }

        val linkData = longClickLinkData
        return if (linkData != null) {
            session?.notifyObservers { onLongPress(linkData) }
            true
        } else {
            false
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which is the
     * thread onLongClick runs on.
     */
    class ImageAnchorMessageHandler(private val session: SystemEngineSession?) : Handler() {
        override fun handleMessage(msg: Message) {
            // requestFocusNodeHref fills in the 'url' and 'src' keys; if either one is missing,
            // nothing is reported.
            val srcLinkUrl: String? = msg.data.getString("url")
            val srcImageUrl: String? = msg.data.getString("src")

            if (srcLinkUrl != null && srcImageUrl != null) {
                session?.notifyObservers { onLongPress(HitResult.IMAGE_SRC(srcImageUrl, srcLinkUrl)) }
            }
        }
    }

    internal fun enableRedirectInterception() {
        logger.info("enableRedirectInterception", null)
        enableRedirectInterception = true
        // Each request cancels the pending timeout and starts a fresh two-second one, so repeated
        // requests push the deadline back.
        redirectInterceptionJob?.cancel()
        redirectInterceptionJob = null
        redirectInterceptionJob = startRedirectInterceptionTimeout()
    }

    /**
     * The coroutine runs the top-level timeout function, which checks the flag again after its
     * delay; cancelling this job ends the delay before that check.
     */
    private fun startRedirectInterceptionTimeout(): Job = mainScope.launch {
        startRedirectInterceptionTimeout(this@SystemEngineView)
    }

    /**
     * Completes redirect interception and hands the url to the page's callback.
     */
    internal fun completeRedirectInterception(url: String) {
        // The early return limits completion to once per request: whichever of the real URL and
        // the timeout arrives second finds the flag already off.
        if (!enableRedirectInterception) {
            return
        }

        enableRedirectInterception = false

        logger.info("completeRedirectInterception url:$url", null)
        redirectInterceptionJob?.cancel()
        redirectInterceptionJob = null
        this.session?.webView?.run {
            // quote wraps the URL in double quotes and escapes quotes and backslashes inside it,
            // giving a JavaScript string literal, so characters in the URL cannot end the argument
            // early.
            val escapedUrl = JSONObject.quote(url)
            evaluateJavascript("window.requestRedirectInterceptionCallback($escapedUrl);", null)
        }
    }

    /**
     * Resets redirect interception.
     */
    fun resetRedirectInterception() {
        // Unlike completion, reset turns interception off without answering the page's callback.
        logger.info("resetRedirectInterception", null)
        redirectInterceptionJob?.cancel()
        redirectInterceptionJob = null
        enableRedirectInterception = false
    }

    /**
     * Injects the download automation script (from the provider) into the page; nothing happens when no
     * provider is set or it has no script.
     */
    internal suspend fun injectDownloadAutomationScript() {
        // The provider may suspend, and a null provider or null script returns before the WebView
        // is touched; the script's result is discarded.
        val script = downloadAutomationScriptProvider?.invoke() ?: return
        session?.webView?.evaluateJavascript(script, null)
    }

    /**
     * 在H5页面里与JS进行交互，处理跳转下载链接。
     */
    inner class AndroidBridge {
        private val logger by lazy { Logger("AndroidBridge") }

        /**
         * 返回预期的跳转下载链接
         */
        @JavascriptInterface
        fun getExpectedDownloadUrl(): String {
            // Bridge methods run on the WebView's bridge thread rather than the main thread. This
            // one calls the provider directly on that thread, while the other methods move their
            // work to mainScope.
            return expectedDownloadUrlProvider?.invoke() ?: ""
        }

        @JavascriptInterface
        fun resolveRedirectDownloadUrl(webUrl: String) {
            logger.info("resolveRedirectDownloadUrl webUrl:$webUrl", null)
            mainScope.launch {
                // The referer is the WebView's current URL, read inside the coroutine on the main
                // thread, where WebView calls belong.
                redirectDownloadUrlResolver?.invoke(webUrl, session?.webView?.url, "")
            }
        }

        /**
         * JavaScript gets this overload when it passes two arguments; the one-argument form passes
         * an empty options string instead.
         */
        @JavascriptInterface
        fun resolveRedirectDownloadUrl(webUrl: String, optionJson: String) {
            logger.info("resolveRedirectDownloadUrl webUrl:$webUrl, optionJson:$optionJson", null)
            mainScope.launch {
                redirectDownloadUrlResolver?.invoke(webUrl, session?.webView?.url, optionJson)
            }
        }

        @JavascriptInterface
        fun reportDownloadUrlCompareResult(resultJson: String) {
            logger.info("reportDownloadUrlCompareResult resultJson:$resultJson", null)
            mainScope.launch {
                downloadUrlCompareResultListener?.invoke(resultJson)
            }
        }

        @JavascriptInterface
        fun reportDownloadAutomationScriptInjectResult(resultJson: String) {
            logger.info("reportDownloadAutomationScriptInjectResult resultJson:$resultJson", null)
            mainScope.launch {
                downloadAutomationScriptInjectResultListener?.invoke(resultJson)
            }
        }

        @JavascriptInterface
        fun reportAppInfo(appInfoJson: String) {
            logger.info("reportAppInfo appInfoJson:$appInfoJson", null)
            mainScope.launch {
                reportAppInfoListener?.invoke(appInfoJson)
            }
        }

        @JavascriptInterface
        fun requestRedirectInterception() {
            logger.info("requestRedirectInterception", null)
            // The switch moves to the main thread, so the flag and the timeout job are changed on
            // the same thread where the timeout coroutine reads them.
            mainScope.launch { this@SystemEngineView.enableRedirectInterception() }
        }
    }

    /**
     * Receives messages from page scripts and forwards them to the session's extension ports.
     */
    @Suppress("UNUSED")
    inner class NativeMessageBridge {

        @JavascriptInterface
        @Throws(JSONException::class)
        fun sendNativeMessage(s: String) {
            // Anything that is not a JSON object is dropped without notice.
            val dt: JSONObject? = try {
                JSONObject(s)
            }
            catch (e: Exception) {
                null
            }
            if (dt == null) return  // return in case message is not JSON

            // A missing extension gives an empty string and a missing or non-object body gives
            // null. The message then goes, on the bridge thread, to every port in webExtensions
            // that is not null, whatever its key.
            val extension = dt.optString("extension")
            val body = dt.optJSONObject("body")

            session?.webExtensions?.forEach { (_, messagingPortPair) ->
                messagingPortPair.second?.onNativeMessageEmit(extension, body)
            }
        }
    }

    /**
     * These setters only store callbacks; each one takes effect the next time its event fires and
     * replaces any callback stored earlier.
     */
    fun setEnableAGAppUpdate(block: (String) -> Boolean) {
        enableAGAppUpdate = block
    }

    fun setOnPageStartedListener(listener: (url: String) -> Unit) {
        onPageStarted = listener
    }

    fun setOnReceivedSslErrorListener(listener: (url: String, handler: SslErrorHandler, error: SslError) -> Unit) {
        onReceivedSslError = listener
    }

    fun setIsFSourceHost(block: (String) -> Boolean) {
        isFSource = block
    }

    fun setExpectedDownloadUrlProvider(block: () -> String) {
        expectedDownloadUrlProvider = block
    }

    fun setDownloadAutomationScriptProvider(block: suspend () -> String?) {
        downloadAutomationScriptProvider = block
    }

    fun setDownloadAutomationInjectionPredicate(block: (url: String) -> Boolean) {
        downloadAutomationInjectionPredicate = block
    }

    fun setDownloadAutomationScriptInjectResultListener(block: (url: String) -> Unit) {
        downloadAutomationScriptInjectResultListener = block
    }

    fun setDownloadUrlCompareResultListener(block: (url: String) -> Unit) {
        downloadUrlCompareResultListener = block
    }

    fun setReportAppInfoListener(block: (String) -> Unit) {
        reportAppInfoListener = block
    }

    fun setRedirectDownloadUrlResolver(block: (url: String, referer: String?, args: String) -> Unit) {
        redirectDownloadUrlResolver = block
    }

    fun setUnresolvedExternalAppUrlListener(block: (url: String) -> Unit) {
        unresolvedExternalAppUrlListener = block
    }

    /** The session this view renders, or null before one is rendered. */
    val engineSession: SystemEngineSession?
        get() = session
}

/**
 * 获取外部存储的可用空间（字节），未挂载时返回null
 */
internal fun getExternalStorageAvailableSize(): Long? {
    val state = Environment.getExternalStorageState()
    return if (Environment.MEDIA_MOUNTED == state) {
        val sdcardDir = Environment.getExternalStorageDirectory()
        val sf = StatFs(sdcardDir.path)
        val blockSize = sf.blockSizeLong
        val availCount = sf.availableBlocksLong
        // Example: 1,000,000 free blocks of 4096 bytes give 4,096,000,000 bytes; doing the sum in
        // Long keeps such products from overflowing Int.
        availCount * blockSize
    } else null
}

/** The user agent every WebView of the app shares: the first one's agent, given to each later one. */
@Volatile
private var sharedUserAgent: String? = null

/** Gives [webView] the app-wide shared user agent (recording it from the first WebView set up). */
internal fun setupSharedUA(webView: WebView, @Suppress("UNUSED_PARAMETER") context: Context) {
    // The first WebView set up records its own agent, and every later one whose agent differs is
    // overwritten with it. The value lasts for the whole process, and agent changes made after
    // setup, such as desktop mode, do not update it.
    val shared = sharedUserAgent
    if (shared == null) {
        sharedUserAgent = webView.settings.userAgentString
    } else if (webView.settings.userAgentString != shared) {
        webView.settings.userAgentString = shared
    }
}
