/*
 * Wraps one WebView as a browser engine session. It sets the WebView up from fixed values plus
 * optional defaults, turns engine calls (load, reload, history moves, find, clear data, full
 * screen) into WebView calls, and reports the results to the session's observers. The rendering
 * view attaches this session's webView, raises further notices through the same observers and
 * fills in customViewCallback. currentUrl holds the last recorded non-error URL, and reload falls
 * back to it. App-wide switches from SystemEngine (text-only, desktop mode, text zoom, background)
 * are applied again on every reload and on every load of a real URL, and a blank load swaps in a
 * fresh WebView.
 */
package mozilla.components.browser.engine.system

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewDatabase
import androidx.core.content.ContextCompat
import android.view.View
import app.browser.ExtensionMessagePort
import app.browser.SystemEngine
import com.talvono.browser.oversea.R
import mozilla.components.support.base.log.logger.Logger
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.Settings

/**
 * webExtensions maps keys to a string and an optional message port; the view's NativeMessageBridge
 * sends page messages to every port in it that is not null.
 */
class SystemEngineSession(
    /** 上下文 */
    var context: Context,
    /** 是否隐私模式 */
    internal val privateMode: Boolean,
    /** 默认配置 */
    private val defaultSettings: Settings? = null,
    /** WebExtension */
    internal val webExtensions: Map<String, Pair<String, ExtensionMessagePort?>>
) : EngineSession() {

    /** 日志记录器 */
    private val logger = Logger("SystemEngineSession")
    /** WebView */
    @Volatile
    var webView: WebView = WebView(context)
    /** 内部设置 */
    @Volatile
    private lateinit var internalSettings: InitSettings
    /** 加载状态 */
    @Volatile
    private var loadState: Boolean = false
    /** 系统设置 */
    @Volatile
    private var settingsSnapshot: Settings? = null
    /** 是否保持通电状态 */
    @Volatile
    internal var keepAlive = true
    /** 跟踪策略 */
    @Volatile
    internal var trackingPolicy: EngineSession.TrackingProtectionPolicy? = null
    /** 错误链接 */
    @Volatile
    internal var errorUrl: String? = null
    /** 当前Url */
    @Volatile
    internal var currentUrl = ""
    /** 宽屏设置 */
    @Volatile
    private var useWideViewPort: Boolean? = null
    /** 自定View回调 */
    @Volatile
    internal var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /** 自定View */
    private var viewContainer: View? = null

    /**
     * This must run here because toggleDesktopMode and the settings getter read the lateinit
     * internalSettings, and they would throw before it is set.
     */
    init {
        configureWebView()
    }

    /** 切换到Web模式 */
    override fun toggleDesktopMode(desktopMode: Boolean, reload: Boolean) {
        logger.debug("toggleDesktopMode enable:$desktopMode, reload:$reload")
        val settings = webView.settings
        // Desktop mode swaps the words 'Mobile' and 'Android' in the current agent for reversed
        // spellings so they no longer appear, and the other branch swaps them back; each toggle
        // edits the agent already set, so the two branches must stay exact inverses.
        settings.userAgentString = if (desktopMode) {
            settings.userAgentString // 把移动版的关键特征词 进行替换
                .replace("Mobile", "eliboM")
                .replace("Android", "diordnA")
        } else {
            // Restoring also makes sure 'Mobile Safari' appears: an agent that has only 'Safari'
            // gets it rewritten to 'Mobile Safari', and one that already has it is left alone.
            settings.userAgentString // 把替换过的关键特征词 还原为移动版
                .replace("eliboM", "Mobile")
                .replace("diordnA", "Android")
                .run { if (!contains("Mobile Safari")) replace("Safari", "Mobile Safari") else this }
        }
        // 默认配置开启宽视口或处于桌面模式时使用宽视口
        settings.useWideViewPort = internalSettings.owner.useWideViewPort == true || desktopMode
        // Observers are told even when the mode did not change, because loadUrl and reload call
        // this on every load.
        notifyObservers { onDesktopModeChange(desktopMode) }
        // loadUrl and reload pass reload=false and then do their own loading.
        if (reload) webView.reload()
    }

    /** 配置WebView */
    fun configureWebView() {
        // The fixed values come first so that the optional defaultSettings below can override zoom
        // controls, mixed content and the wide viewport.
        webView.settings.apply {
            // 设置缓存模式为 LOAD_NO_CACHE 时，页面不缓存
            cacheMode = WebSettings.LOAD_NO_CACHE
            // 设置是否启用 WebStorage 数据库
            databaseEnabled = false
            // 设置是否允许保存表单数据
            saveFormData = false
            // 设置是否允许保存密码
            savePassword = false
            // 设置是否允许地理位置
            setGeolocationEnabled(true)
            // 设置是否使用WebView自带的缩放机制
            builtInZoomControls = true
            // 设置是否显示WebView自带的缩放控件
            displayZoomControls = false
            // 默认不允许WebView在https页面中加载http混合内容
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // 设置布局算法
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }
        // A new wrapper is built for each WebView, because loadUrl can replace webView and call
        // this method again; the wrapper receives this session and the current webView.
        internalSettings = InitSettings(webView.settings, this, webView)
        // 应用默认配置
        defaultSettings?.run {
            // Each default is copied through the wrapper; without defaultSettings the whole block
            // is skipped and the WebView keeps the fixed values above.
            internalSettings.javaScriptEnabled = javascriptEnabled // 启用或禁用JavaScript
            internalSettings.domStorageEnabled = domStorageEnabled // 启用或禁用DOM存储
            keepAlive = keepAliveEnabled  // 启用或禁用保持连接
            internalSettings.cookiesEnabled = cookiesEnabled // 启用或禁用Cookies
            internalSettings.thirdPartyCookiesEnabled = thirdPartyCookiesEnabled // 启用或禁用第三方Cookies
            internalSettings.safeBrowsingEnabled = safeBrowsingEnabled // 启用或禁用安全浏览
            internalSettings.imagesEnabled = imagesEnabled // 启用或禁用图片
            internalSettings.zoomEnabled = supportZoom // 启用或禁用缩放
            internalSettings.displayZoomControls = displayZoomControls // 显示或隐藏缩放控件
            internalSettings.mixedContentEnabled = mixedContentEnabled // 启用或禁用混合内容
            // A null wide-viewport default leaves the WebView's own setting untouched; a non-null
            // one is both kept and applied.
            this@SystemEngineSession.useWideViewPort = useWideViewPort
            useWideViewPort?.let { webView.settings.useWideViewPort = it }
            // On every configuration observers learn whether tracker blocking is on: true when the
            // defaults carry a policy, false when they carry none.
            trackingProtectionPolicy?.let { trackingPolicy = it;notifyObservers { onTrackerBlockingEnabledChange(true) } } ?: run { trackingPolicy = null;notifyObservers { onTrackerBlockingEnabledChange(false) } } // 启用或禁用跟踪保护
            settingsSnapshot = this // 获取或设置快照
            internalSettings.textZoom = textZoom // 获取或设置缩放比例
            internalSettings.geolocationEnabled = geolocationEnabled // 启用或禁用地理位置
            webView.isVerticalScrollBarEnabled = verticalScrollBarEnabled // 设置是否启用滚动条
            webView.isHorizontalScrollBarEnabled = horizontalScrollBarEnabled // 设置是否启用水平滚动条
            internalSettings.userAgent = userAgentString // 获取或设置用户代理
            internalSettings.formDataEnabled = formDataEnabled // 启用或禁用表单数据
            internalSettings.applyUserAgent(userAgentString) // 获取或设置用户代理
            internalSettings.historyTrackingDelegate = historyTrackingDelegate
            internalSettings.requestInterceptor = requestInterceptor
        }
        // The app-wide JavaScript and Safe Browsing switches apply over the defaults, now and when they change.
        SystemEngine.register(this)
    }

    /** 应用背景色 */
    fun applyBackgroundColor() {
        // -1 leaves the background as it is; any other value of SystemEngine.mixedContentMode is
        // used as a colour resource id and resolved against context.
        if (SystemEngine.mixedContentMode != -1) webView.setBackgroundColor(ContextCompat.getColor(context, SystemEngine.mixedContentMode))
    }

    /** 更新当前链接 */
    fun updateCurrentUrl(url: String) {
        // 错误页的链接以此字符串开头
        if (!url.startsWith(context.getString(R.string.mozac_browser_errorpages_url))) {
            // Error-page URLs are skipped, so currentUrl keeps the last real page for reload to
            // load again, and errorUrl is cleared only when a real page arrives.
            currentUrl = url
            errorUrl = null
        }
    }

    /** 应用文字缩放 */
    fun applyTextZoom() {
        // Example: with the flag off and SystemEngine.textZoom at 1.25, the zoom becomes 125;
        // toInt truncates, so 1.255 also gives 125. With SystemEngine.cookiesEnabled on, the zoom
        // stays at 100 whatever the factor.
        val textZoom = if (SystemEngine.cookiesEnabled) 100 else (SystemEngine.textZoom * 100).toInt()
        if (webView.settings.textZoom != textZoom) webView.settings.textZoom = textZoom
    }

    /** 获取内部设置 */
    fun getInternalSettings(): Settings {
        // The cast throws ClassCastException if InitSettings is not a Settings.
        return internalSettings as Settings
    }

    /**
     * Every read goes through getInternalSettings, so after loadUrl replaces the WebView it
     * returns the wrapper of the new one.
     */
    override val settings: Settings
        get() = getInternalSettings()

    /** 清除数据 */
    override fun clearData(
        data: Engine.BrowsingData,
        tag: String?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        logger.debug("clearData")
        // runCatching turns any exception from the clears into an onError call; because onSuccess
        // runs inside the same block, an exception thrown by onSuccess also reaches onError.
        webView.runCatching {
            // 清除网页存储
            if (data.contains(16)) {
                // WebStorage, CookieManager and the WebView cache are shared by the whole process,
                // so these clears reach every session and not only this WebView.
                WebStorage.getInstance().deleteAllData()
            }
            // 清除缓存
            if (data.contains(4) || data.contains(2)) {
                clearCache(true)
            }
            // 删除所有的Cookie
            if (data.contains(1)) {
                // Passing a null callback means removal is not awaited, so onSuccess can run
                // before the cookies are gone.
                CookieManager.getInstance().removeAllCookies(null)
            }
            // 清除用户缓存的密码
            if (data.contains(32)) {
                WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword()
            }
            // This one flag clears several records of this WebView together: SSL choices, form
            // data, find highlights and the back/forward list.
            if (data.contains(512)) {
                clearSslPreferences()
                // 清除表单数据
                clearFormData()
                clearMatches()
                // 清除WebView历史记录
                clearHistory()
            }
            onSuccess()
        }.getOrElse {
            onError(it)
        }
    }

    /** 清除查找匹配项 */
    override fun clearFindMatches() {
        logger.debug("clearFindMatches")
        webView.clearMatches()
    }

    /** 关闭页面 */
    override fun close() {
        // super.close runs first and the WebView is destroyed after it; the session's webView must
        // not be used once this returns.
        super.close()
        logger.debug("close")
        webView.destroy()
    }

    /** 退出全屏模式 */
    override fun exitFullScreenMode() {
        // The callback is the one the view stored in onShowCustomView; outside full screen it is
        // null and nothing happens.
        customViewCallback?.onCustomViewHidden()
    }

    override fun findAll(text: String) {
        logger.debug("findAll")
        // Observers hear the query first; match counts arrive later through the find listener that
        // the view's initWebView installs.
        notifyObservers { onFind(text) }
        webView.findAllAsync(text)
    }

    override fun findNext(forward: Boolean) {
        logger.debug("findNext")
        webView.findNext(forward)
    }

    /** 后退 */
    override fun goBack(userInteraction: Boolean) {
        logger.debug("goBack")
        webView.goBack()
        // canGoBack is read after the step, so observers are notified only when entries remain
        // behind the new page.
        if (webView.canGoBack()) {
            logger.debug("goBack canGoBack")
            notifyObservers { onNavigateBack() }
        }
    }

    /** 前进 */
    override fun goForward(userInteraction: Boolean) {
        logger.debug("goForward")
        webView.goForward()
        // As in goBack, the check runs after the step and notifies only when entries remain ahead.
        if (webView.canGoForward()) {
            logger.debug("goForward canGoForward")
            notifyObservers { onNavigateForward() }
        }
    }

    /** 跳到历史记录的指定项 */
    override fun goToHistoryIndex(index: Int) {
        logger.debug("goToHistoryIndex index:$index")
        // The list is a snapshot, so its currentIndex is the position before the move.
        val backForwardList = webView.copyBackForwardList()
        // For example, going to index 1 from index 3 gives -2. Going to the current index
        // gives 0 and nothing moves.
        val stepsToIndex = index - backForwardList.currentIndex
        webView.goBackOrForward(stepsToIndex)
        notifyObservers { onGotoHistoryIndex() }
    }

    /** 加载数据 */
    override fun loadData(data: String, mimeType: String, encoding: String) {
        logger.debug("loadData")
        webView.loadData(data, mimeType, encoding)
        notifyObservers { onLoadData() }
    }

    /** 加载链接 */
    override fun loadUrl(url: String, flags: EngineSession.LoadUrlFlags, headers: Map<String, String>?) {
        logger.debug("loadUrl")
        // Real URLs take this branch and return; 'about:blank' and the empty string fall through
        // to the reset path below.
        if (url != "about:blank" && url != "") {
            // 通知加载状态，更新当前URL等属性
            notifyObservers { onLoadUrl() }
            if (url.isNotEmpty()) {
                notifyObservers { onLocationChange(url) }
                // 是否不加载图片
                val safeBrowsing = SystemEngine.textOnly
                // 是否允许WebView加载图片
                webView.settings.loadsImagesAutomatically = !safeBrowsing
                // 是否阻止WebView加载网络图片
                webView.settings.blockNetworkImage = safeBrowsing
                // 按全局设置切换桌面模式
                toggleDesktopMode(SystemEngine.desktopMode, false)
                // 应用缩放
                applyTextZoom()
                // 应用背景色
                applyBackgroundColor()
                // 替换当前链接
                currentUrl = url
                // 清除WebView历史记录
                webView.clearHistory()
                // The load is posted to the WebView's queue, so it runs after this call returns
                // and after the settings above are in place. In the meantime currentUrl already
                // holds the new URL, and reload depends on that.
                webView.post { webView.loadUrl(url, headers.orEmpty()) }
            }
            return
        }
        // A blank load while no URL has been recorded does nothing.
        if (currentUrl == "") return
        // 清除WebView历史记录
        webView.clearHistory()
        // 加载URL
        webView.loadUrl(url)
        // 替换URL
        currentUrl = url
        // 创建WebView
        webView = WebView(context)
        // The old WebView loads the blank URL, then the session switches to a fresh WebView set up
        // the same way, which also registers the session with SystemEngine again. The view
        // attaches it on its next render, because render replaces a child that differs from
        // session.webView.
        configureWebView()
        // Observers get the state of the fresh WebView, which has no history yet.
        notifyObservers { onNavigationStateChange(webView.canGoBack(), webView.canGoForward()) }
    }

    /** 清除历史记录 */
    override fun purgeHistory() {
        logger.debug("purgeHistory")
        webView.clearHistory()
    }

    /**
     * 重新加载
     */
    override fun reload(flags: EngineSession.LoadUrlFlags) {
        // The app-wide switches are applied again before the reload is chosen, so a reload picks
        // up changes to text-only mode, desktop mode, zoom and background.
        logger.debug("reload")
        // 是否不加载图片
        val safeBrowsing = SystemEngine.textOnly
        // 是否允许WebView加载图片
        webView.settings.loadsImagesAutomatically = !safeBrowsing
        // 是否阻止WebView加载网络图片
        webView.settings.blockNetworkImage = safeBrowsing
        // 按全局设置切换桌面模式
        toggleDesktopMode(SystemEngine.desktopMode, false)
        // 应用缩放
        applyTextZoom()
        // 应用背景色
        applyBackgroundColor()
        // 当前为错误页时直接后退
        if (webView.url?.startsWith(context.getString(R.string.mozac_browser_errorpages_url)) == true) {
            // On an error page the previous entry is shown instead of reloading the error page.
            logger.debug("reload goBack")
            webView.goBack()
            return
        }
        // 当前链接与记录的链接不同时重新加载记录的链接
        if (webView.url != currentUrl) {
            // Example: right after loadUrl records a new currentUrl but before its posted load
            // runs, webView.url still shows the old page, so the recorded URL is loaded instead of
            // the old page being reloaded.
            logger.debug("reload loadUrl")
            webView.loadUrl(currentUrl)
        } else {
            logger.debug("reload reload")
            webView.reload()
        }
    }

    /**
     * 此引擎不支持PDF
     */
    override fun requestPdfToDownload() {
        // Every call throws, so callers must not route PDF downloads through this engine.
        throw UnsupportedOperationException("PDF support is not available in this engine")
    }

    /**
     * 停止加载
     */
    override fun stopLoading() {
        logger.debug("stopLoading")
        webView.stopLoading()
    }

    /** This session as the registry of its observers. */
    internal val observers: mozilla.components.support.base.observer.Observable<EngineSession.Observer>
        get() = this

    /**
     * Hands the host window's decor view to the callback it is given, when the host has one (set by
     * the app). Full-screen video uses it to hide and show the system bars.
     */
    var decorViewProvider: (((View) -> Unit) -> Unit)? = null

    /** Makes the page reachable by accessibility services while they are on ([enabled]). */
    fun onAccessibilityStateChanged(enabled: Boolean) {
        webView.importantForAccessibility =
            if (enabled) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }
}
