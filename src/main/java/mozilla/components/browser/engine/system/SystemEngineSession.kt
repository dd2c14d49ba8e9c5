package mozilla.components.browser.engine.system

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewDatabase
import androidx.core.content.ContextCompat
import app.browser.ActionHandler
import app.browser.CallbackDispatcher
import browser.DesktopModeChanged
import app.browser.ExtensionMessagePort
import browser.FindAllRequested
import browser.LoadStarted
import browser.PostLoadTask
import browser.StateChanged
import app.browser.SyncCallback
import app.browser.SystemEngine
import browser.SystemWebView
import extensions.ExtensionRegistry
import logging.DownloadLogger
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.c_2
import observers.BackProgressChanged
import observers.DataChanged
import observers.ProgressChange
import state.LoadState

/**
 * Engine session backed by an Android WebView. The constructor calls configureWebView, and it runs
 * again whenever the WebView is replaced.
 */
class SystemEngineSession(
    /** 上下文 */
    private var context: Context,
    /** 是否隐私模式 */
    private val privateMode: Boolean,
    /** 默认配置 */
    private val defaultSettings: c_2? = null,
    /** WebExtension */
    private val webExtensions: Map<String, Pair<String, ExtensionMessagePort?>>
) : EngineSession() {

    /** 日志记录器 */
    private val logger = DownloadLogger("SystemEngineSession")
    /** WebView */
    @Volatile
    private var webView: WebView = SystemWebView(context)
    /** 内部设置 */
    @Volatile
    private lateinit var internalSettings: InitSettings
    /** 加载状态 */
    @Volatile
    private var loadState: LoadState = LoadState.Initial
    /** 系统设置 */
    @Volatile
    private var settingsSnapshot: ExtensionRegistry? = null
    /** 是否保持通电状态 */
    @Volatile
    private var keepAlive = true
    /** 跟踪策略 */
    @Volatile
    private var trackingPolicy: EngineSession.TrackingProtectionPolicy? = null
    /** 错误链接 */
    @Volatile
    private var errorUrl: String? = null
    /** 当前Url */
    @Volatile
    private var currentUrl = ""
    /** 宽屏设置 */
    @Volatile
    private var useWideViewPort: Boolean? = null
    /** 自定View回调 */
    @Volatile
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    /** 自定View */
    private var viewContainer: CallbackDispatcher? = null

    init {
        configureWebView()
    }

    /** 切换到Web模式 */
    override fun toggleDesktopMode(desktopMode: Boolean, reload: Boolean) {
        logger.log("toggleDesktopMode enable:$desktopMode, reload:$reload")
        val settings = webView.settings
        // Reversing "Mobile" and "Android" hides the mobile markers. The else branch swaps them
        // back and turns a bare "Safari" into "Mobile Safari" when that phrase is absent.
        settings.userAgentString = if (desktopMode) {
            settings.userAgentString // 把移动版的关键特征词 进行替换
                .replace("Mobile", "eliboM")
                .replace("Android", "diordnA")
        } else {
            settings.userAgentString // 把替换过的关键特征词 还原为移动版
                .replace("eliboM", "Mobile")
                .replace("diordnA", "Android")
                .run { if (!contains("Mobile Safari")) replace("Safari", "Mobile Safari") else this }
        }
        // 默认配置开启宽视口或处于桌面模式时使用宽视口
        settings.useWideViewPort = internalSettings.owner.useWideViewPort == true || desktopMode
        this.a.k(DesktopModeChanged(desktopMode))
        // Load paths pass false here because they load or reload on their own afterwards.
        if (reload) webView.reload()
    }

    /** 配置WebView */
    fun configureWebView() {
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
            geolocationEnabled = true
            // 设置是否使用WebView自带的缩放机制
            builtInZoomControls = true
            // 设置是否显示WebView自带的缩放控件
            displayZoomControls = false
            // 默认不允许WebView在https页面中加载http混合内容
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // 设置布局算法
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }
        // InitSettings must exist before the defaults below are applied. toggleDesktopMode reads
        // internalSettings.owner, and reading a lateinit field before it is set throws.
        internalSettings = InitSettings(webView.settings, this, webView)
        // 应用默认配置
        defaultSettings?.run {
            // These defaults run after the fixed settings above, so they override them.
            internalSettings.javaScriptEnabled = j() // 启用或禁用JavaScript
            internalSettings.domStorageEnabled = f() // 启用或禁用DOM存储
            keepAlive = t()  // 启用或禁用保持连接
            internalSettings.cookiesEnabled = b() // 启用或禁用Cookies
            internalSettings.thirdPartyCookiesEnabled = a() // 启用或禁用第三方Cookies
            internalSettings.safeBrowsingEnabled = e() // 启用或禁用安全浏览
            internalSettings.imagesEnabled = k() // 启用或禁用图片
            internalSettings.zoomEnabled = c() // 启用或禁用缩放
            internalSettings.displayZoomControls = d() // 显示或隐藏缩放控件
            internalSettings.mixedContentEnabled = i() // 启用或禁用混合内容
            useWideViewPort = q()
            // A null q() leaves the WebView's wide-viewport setting as it is.
            useWideViewPort?.let { webView.settings.useWideViewPort = it }
            // A non-null policy is stored and announced with one event. A null one clears the
            // stored policy and sends a different event.
            p()?.let { trackingPolicy = it;a.k(StateChanged(1)) } ?: run { trackingPolicy = null;a.k(SyncCallback(1)) } // 启用或禁用跟踪保护
            settingsSnapshot = g() // 获取或设置快照
            internalSettings.textZoom = n() // 获取或设置缩放比例
            internalSettings.geolocationEnabled = l() // 启用或禁用地理位置
            webView.isVerticalScrollBarEnabled = s() // 设置是否启用滚动条
            webView.isHorizontalScrollBarEnabled = h() // 设置是否启用水平滚动条
            internalSettings.userAgent = r() // 获取或设置用户代理
            internalSettings.formDataEnabled = o() // 启用或禁用表单数据
            internalSettings.applyUserAgent(m()) // 获取或设置用户代理
        }
    }

    /** 应用背景色 */
    fun applyBackgroundColor() {
        // A value of -1 skips recolouring. Any other value is read as a colour resource id.
        if (SystemEngine.mixedContentMode != -1) webView.setBackgroundColor(ContextCompat.getColor(context, SystemEngine.mixedContentMode))
    }

    /** 更新当前链接 */
    fun updateCurrentUrl(url: String) {
        // 错误页的链接以此字符串开头
        if (!url.startsWith(context.getString(R.string.mozac_browser_errorpages_url))) {
            // Error-page URLs never replace currentUrl and never clear errorUrl, so the last real
            // page stays recorded.
            currentUrl = url
            errorUrl = null
        }
    }

    /** 应用文字缩放 */
    fun applyTextZoom() {
        // For example, textZoom 1.25 gives 125 percent. When SystemEngine.cookiesEnabled is set,
        // zoom is fixed at 100.
        val textZoom = if (SystemEngine.cookiesEnabled) 100 else (SystemEngine.textZoom * 100).toInt()
        // The setting is written only when it differs from the current value.
        if (webView.settings.textZoom != textZoom) webView.settings.textZoom = textZoom
    }

    /** 获取内部设置 */
    fun getInternalSettings(): c_2 {
        // The cast throws ClassCastException if InitSettings is not a c_2.
        return internalSettings as c_2
    }

    /** 清除数据 */
    override fun clearData(
        data: Engine.a_2,
        tag: String?,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        logger.log("clearData")
        // Any exception from the clearing steps goes to onError, and so does one thrown by
        // onSuccess itself. onSuccess runs only after every requested step finished.
        webView.runCatching {
            // 清除网页存储
            if (data.a(16)) {
                WebStorage.getInstance().deleteAllData()
            }
            // 清除缓存
            if (data.a(4) || data.a(2)) {
                clearCache(true)
            }
            // 删除所有的Cookie
            if (data.a(1)) {
                // A null callback means nothing is notified when removal completes.
                CookieManager.getInstance().removeAllCookies(null)
            }
            // 清除用户缓存的密码
            if (data.a(32)) {
                WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword()
            }
            if (data.a(512)) {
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
        logger.log("clearFindMatches")
        webView.clearMatches()
    }

    /** 关闭页面 */
    override fun close() {
        // Base close runs first. After that the WebView is destroyed and cannot be used again.
        super.close()
        logger.log("close")
        webView.destroy()
    }

    /** 退出全屏模式 */
    override fun exitFullScreenMode() {
        // Does nothing when no custom view callback is held.
        customViewCallback?.onCustomViewHidden()
    }

    override fun findAll(text: String) {
        logger.log("findAll")
        // The find event is sent first. findAllAsync returns before any matches are counted.
        this.a.k(FindAllRequested(text, 0))
        webView.findAllAsync(text)
    }

    override fun findNext(forward: Boolean) {
        logger.log("findNext")
        webView.findNext(forward)
    }

    /** 后退 */
    override fun r() {
        logger.log("goBack")
        webView.goBack()
        // This check runs after goBack was issued. The event is sent only if the WebView still
        // reports true.
        if (webView.canGoBack()) {
            logger.log("goBack canGoBack")
            this.a.k(ProgressChange(1))
        }
    }

    /** 前进 */
    override fun s() {
        logger.log("goForward")
        webView.goForward()
        if (webView.canGoForward()) {
            logger.log("goForward canGoForward")
            this.a.k(StateChanged(0))
        }
    }

    /** 跳到历史记录的第一项 */
    override fun t() {
        logger.log("goToHistoryIndex index:0")
        val backForwardList = webView.copyBackForwardList()
        // For example, at index 3 this gives -3, which lands on the first entry. At index 0 it
        // gives 0 and nothing moves.
        val stepsToIndex = 0 - backForwardList.currentIndex
        webView.goBackOrForward(stepsToIndex)
        this.a.k(BackProgressChanged(1))
    }

    /** 加载数据 */
    override fun u() {
        logger.log("loadData")
        webView.loadData(null, null, null)
        this.a.k(DataChanged(1))
    }

    /** 加载链接 */
    override fun v(url: String, flags: EngineSession.a_2, headers: Map<String, String>?) {
        logger.log("loadUrl")
        // A real URL takes this branch and always returns from it. Settings are refreshed and
        // history cleared before the load is queued.
        if (url != "about:blank" && url != "") {
            // 通知加载状态，更新当前URL等属性
            this.a.k(LoadStarted(0))
            if (url.isNotEmpty()) {
                this.a.k(ActionHandler(this, 0, url))
                // 是否不加载图片
                val safeBrowsing = SystemEngine.safeBrowsingEnabled
                // 是否允许WebView加载图片
                webView.settings.loadsImagesAutomatically = !safeBrowsing
                // 是否阻止WebView加载网络图片
                webView.settings.blockNetworkImage = safeBrowsing
                // 按全局设置切换桌面模式
                toggleDesktopMode(SystemEngine.javascriptEnabled, false)
                // 应用缩放
                applyTextZoom()
                // 应用背景色
                applyBackgroundColor()
                // 替换当前链接
                currentUrl = url
                // 清除WebView历史记录
                webView.clearHistory()
                // Posting defers the load to the WebView's message queue, so it runs after this
                // call returns.
                webView.post(PostLoadTask(headers, this, url, 0))
            }
            return
        }
        // about:blank or an empty URL does nothing while no page has been recorded.
        if (currentUrl == "") return
        // 清除WebView历史记录
        webView.clearHistory()
        // 加载URL
        webView.loadUrl(url)
        // 替换URL
        currentUrl = url
        // 创建WebView
        webView = SystemWebView(context)
        // The new SystemWebView needs its own settings, so configureWebView rebuilds
        // internalSettings and reapplies the defaults to it.
        configureWebView()
        this.a.k(SyncCallback(0))
    }

    /** 清除历史记录 */
    override fun purgeHistory() {
        logger.log("purgeHistory")
        webView.clearHistory()
    }

    /**
     * 重新加载
     */
    override fun reload(flags: EngineSession.a_2) {
        // Global image, desktop-mode, zoom and colour settings are refreshed first so the reloaded
        // page uses them.
        logger.log("reload")
        // 是否不加载图片
        val safeBrowsing = SystemEngine.safeBrowsingEnabled
        // 是否允许WebView加载图片
        webView.settings.loadsImagesAutomatically = !safeBrowsing
        // 是否阻止WebView加载网络图片
        webView.settings.blockNetworkImage = safeBrowsing
        // 按全局设置切换桌面模式
        toggleDesktopMode(SystemEngine.javascriptEnabled, false)
        // 应用缩放
        applyTextZoom()
        // 应用背景色
        applyBackgroundColor()
        // 当前为错误页时直接后退
        if (webView.url?.startsWith(context.getString(R.string.mozac_browser_errorpages_url)) == true) {
            logger.log("reload goBack")
            webView.goBack()
            return
        }
        // 当前链接与记录的链接不同时重新加载记录的链接
        if (webView.url != currentUrl) {
            logger.log("reload loadUrl")
            webView.loadUrl(currentUrl)
        } else {
            logger.log("reload reload")
            webView.reload()
        }
    }

    /**
     * 此引擎不支持PDF
     */
    override fun y() {
        // Callers get this exception every time; there is no fallback path.
        throw UnsupportedOperationException("PDF support is not available in this engine")
    }

    /**
     * 停止加载
     */
    override fun stopLoading() {
        logger.log("stopLoading")
        webView.stopLoading()
    }
}
