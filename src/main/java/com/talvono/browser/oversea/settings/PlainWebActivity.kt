/*
 * Hosts a single WebView page whose title and URL come from the intent extras that Launcher.start
 * puts in. onCreate first runs initialize. initialize picks the browsing mode, applies the theme
 * and only then calls super.onCreate, so the theme is set before the layout is inflated. The page
 * is configured, coloured for the preferred scheme and loaded either at once or behind a
 * confirmation dialog, depending on stored agreement state. Back presses walk the WebView history
 * before the activity closes.
 */
package com.talvono.browser.oversea.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.StrictMode
import android.view.View
import android.webkit.WebSettings
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import app.actions.ActionLambda
import app.actions.UiClickListener
import support.RootInsetsListener
import app.browser.CallbackDispatcher2
import app.browser.EngineActionHandler
import com.talvono.browser.oversea.browser.browsingmode.BrowsingModeManager
import app.callback.DeferredAction
import app.dialog.ConfirmDialog
import app.settings.ViewBundle
import app.settings.PlainWebChromeClient
import app.settings.PlainWebViewClient
import app.settings.provider.SettingsProvider
import app.settings2.ColorSchemeUtils
import app.settings2.LocaleContextHelper
import theme.ThemeManager
import mozilla.components.concept.engine.mediaquery.PreferredColorScheme
import app.history.util.BrowserUtils.configureActionBar
import app.util.configureOptimizedSettings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import kotlin.math.min
import mozilla.components.support.utils.toSafeIntent

/**
 * browser web activity
 *
 */
class PlainWebActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0

        /** Runs the activity's setup (browsing mode, theme, super.onCreate) and returns Unit. */
        @JvmStatic
        fun initializeActivity(activity: PlainWebActivity, savedInstanceState: Bundle?): Any {
            activity.initialize(activity, savedInstanceState)
            return Unit
        }
    }

    lateinit var themeManager: ThemeManager

    lateinit var binding: ViewBundle

    override fun onCreate(savedInstanceState: Bundle?) {
        // allowThreadDiskReads returns the previous thread policy, which is passed to resetAfter
        // together with the setup block, so that block runs with disk reads allowed on this
        // thread.
        val strictModeManager = SettingsProvider.components(this).strictMode
        val strictMode = StrictMode.allowThreadDiskReads()
        strictModeManager.resetAfter(strictMode) {
            initialize(this, savedInstanceState)
        }

        binding = ViewBundle.inflate(layoutInflater)
        setContentView(binding.root)
        val title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")
        // Either extra being missing or blank ends the activity before any WebView setup; for
        // example, a url of " " finishes it.
        if (title == null || title.isBlank() || url == null || url.isBlank()) {
            finish()
            return
        }

        // Content draws behind the system bars; the window insets are handled by the listener set
        // in onResume.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setSupportActionBar(binding.toolbar)
        configureActionBar(this)
        setTitle(title)
        binding.toolbar.setNavigationOnClickListener(UiClickListener(2, this))

        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.pluginState = WebSettings.PluginState.ON
        // 开启图片加载
        webSettings.loadsImagesAutomatically = true
        // 关闭对图片的网络阻止
        webSettings.blockNetworkImage = false
        // 设置缓存模式
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // 设置宽度设置
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        // 设置缩放
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        // 关闭多窗口支持
        webSettings.setSupportMultipleWindows(false)
        webSettings.setMediaPlaybackRequiresUserGesture(true)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
        //混合支持:http与https可混合显示
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW)

        binding.webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        val viewWebClient = PlainWebViewClient(this)
        binding.webView.webViewClient = viewWebClient

        val chromeClient = PlainWebChromeClient(this)
        binding.webView.webChromeClient = chromeClient

        val userThemeMode = ColorSchemeUtils.getPreferredColorScheme(this)
        // Only an explicit Light preference uses backgroundColorPrimary; any other scheme uses
        // browser_colorSurface, and the empty WebView shows that colour until the page paints.
        val backgroundColor = if(userThemeMode == PreferredColorScheme.Light) { R.color.backgroundColorPrimary } else { R.color.browser_colorSurface }
        val realBackgroundColor = ContextCompat.getColor(this, backgroundColor)
        binding.webView.setBackgroundColor(realBackgroundColor)
        binding.webView.configureOptimizedSettings(this)
        // The URL loads at once when the third-party agreement is accepted or this kind of load
        // was confirmed before; otherwise the URL is held in a DeferredAction and the dialog's
        // handler decides whether it runs.
        if(ThirdPartyUtils.isAgreed() || SettingsProvider.preferences(this).hasConfirmedPlainWebUrlLoad) {
            binding.webView.loadUrl(url)
        } else {
            val confirmAction = ActionLambda(6, this)
            val loadAction = DeferredAction(this, 1, url)
            ConfirmDialog(this).showIfAvailable(
                EngineActionHandler(confirmAction, 3, loadAction) as (ConfirmDialog) -> Unit
            )
        }

        // While enabled, the callback takes over back: each press steps back one history entry,
        // and the activity finishes only when there is no entry left.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    finish()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // A view holds one insets listener, so setting it on each resume replaces the previous
        // one.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, RootInsetsListener(3))
        window?.navigationBarColor = ContextCompat.getColor(this, R.color.navigation_bar_background)
    }

    override fun attachBaseContext(base: Context) {
        val config = base.resources.configuration
        // Caps font scaling at 1.3: a system scale of 1.5 becomes 1.3, and 1.0 stays 1.0. The
        // configuration is changed in place before the locale wrapper is applied.
        config.fontScale = min(config.fontScale, 1.3f)
        super.attachBaseContext(LocaleContextHelper.wrapContext(base))
    }

    /**
     * Runs before any view exists and must call super.onCreate itself, because onCreate does not
     * call it.
     */
    private fun initialize(activity: PlainWebActivity, savedInstanceState: Bundle?) {
        val lazyIntent = activity.intent
        val lazyIntentSafe = lazyIntent?.toSafeIntent()
        // An explicit private_browsing_mode extra wins; without it the stored mode is reused, and
        // the chosen mode is written back so later launches without the extra inherit it.
        val lazyBrowsingMode = if(lazyIntentSafe != null && lazyIntentSafe.hasExtra("private_browsing_mode")) {
            BrowsingMode.fromBoolean(lazyIntentSafe.getBooleanExtra("private_browsing_mode", false))
        } else {
            SettingsProvider.browsingSettings(activity).lastKnownMode
        }
        SettingsProvider.browsingSettings(activity).lastKnownMode = lazyBrowsingMode
        BrowsingModeManager(
            lazyBrowsingMode,
            SettingsProvider.components(activity).settings,
            CallbackDispatcher2(4, activity) as (BrowsingMode) -> Unit
        )
        themeManager = ThemeManager(lazyBrowsingMode, activity)
        themeManager.setActivityTheme(activity)
        themeManager.applyStatusBarTheme(activity)
        super.onCreate(savedInstanceState)
    }

    /**
     * Puts in the title and url extras that onCreate requires; a null or blank title makes the
     * launched activity finish at once.
     */
    object Launcher {
        @JvmStatic
        fun start(context: Context, title: String?, url: String) {
            val intent = Intent(context, PlainWebActivity::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
            }
            context.startActivity(intent)
        }
    }
}
