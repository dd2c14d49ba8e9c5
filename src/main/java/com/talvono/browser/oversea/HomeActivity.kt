/*
 * Hosts the app's navigation graph and ties the browser engine, browsing mode, theme and window
 * sizing to it, then sends each launch or new intent to home, the browser or the user agreement
 * screen. onCreate builds the mode and theme before super.onCreate, inflates the layout, records
 * the screen size, starts the private-browsing notification and, on a fresh start, navigates home.
 * The launch intent itself is handled only once the lifecycle reaches STARTED. Back presses, home
 * presses and activity results go first to UserInteractionHandler or ActivityResultHandler
 * fragments under the primary navigation fragment, then to the platform. Loading a URL or a search
 * goes through navigateToBrowser, which reuses a browser destination already on the stack; the
 * load then picks the current tab, a new tab or a search by mode and engine.
 */
package com.talvono.browser.oversea

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.StrictMode
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import appstate.AppAction
import com.talvono.browser.oversea.browser.browsingmode.BrowsingModeManager
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.data.database.BrowserDatabase
import com.talvono.browser.oversea.home.HomeFragment
import com.talvono.browser.oversea.home.module.HomeObserverModule
import com.talvono.browser.oversea.home.module.PackageInstallerModule
import com.talvono.browser.oversea.tabstray.TabsTrayFragment
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.tencent.mmkv.MMKV
import controller.BrowsingTabsManager
import controller.HomeWindowController
import controller.LoadingDialogHolder
import controller.WindowSizeManager
import com.talvono.browser.oversea.databinding.ActivityHomeBinding
import directions.GlobalBrowserAction
import directions.HomeBrowserAction
import display.DisplayUtils
import app.settings.provider.components
import mozilla.components.support.ktx.kotlin.isUrl
import com.talvono.browser.oversea.ext.nav
import app.settings.provider.settings
import mozilla.components.support.base.feature.ActivityResultHandler
import mozilla.components.support.base.feature.UserInteractionHandler
import app.intent.OpenBrowserIntentProcessor
import app.intent.StartSearchIntentProcessor
import app.di.CoreService
import com.talvono.browser.oversea.home.intent.ExternalDeepLinkIntentProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import launching.handleLaunchIntent
import mozilla.components.support.base.log.logger.Logger
import app.ui.model.HomeViewModel
import modules.ActivityModuleManager
import wallpaper.WallpaperHelper
import modules.NavControllerModule
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.state.action.AppLifecycleAction
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.selector.selectedNormalTab
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.engine.EngineView
import mozilla.components.feature.media.ext.findActiveMediaTab
import mozilla.components.feature.privatemode.notification.PrivateNotificationFeature
import mozilla.components.support.ktx.kotlin.toNormalizedUrl
import mozilla.components.support.utils.SafeIntent
import app.settings2.ScreenUtils
import services.PrivateBrowsingNotificationService
import styling.styleToolbar
import theme.ThemeManager
import toast.showToast
import ui.ForegroundActivityHolder
import app.settings2.LocaleContextHelper
import app.browser.SystemEngine
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

/**
 * Open, so subclasses can override handleIntent, handleExternalIntent, createDirectionAction,
 * openHomeIfNeeded and navigateToHome.
 */
open class HomeActivity : AppCompatActivity(), NavHostActivity {

    private lateinit var binding: ActivityHomeBinding
    /**
     * Assigned in onCreate before super.onCreate; the browsing mode callback writes its
     * currentTheme on every mode change.
     */
    lateinit var themeManager: ThemeManager
    lateinit var browsingModeManager: BrowsingModeManager
    /**
     * Set only on the first call to getSupportActionBarAndInflateIfNecessary.
     */
    private lateinit var navigationToolbar: Toolbar

    /**
     * Becomes true at the first window focus; in this class it is only logged.
     */
    private var initialized = false

    private val logger = Logger("HomeActivity")

    /**
     * Time in milliseconds of the last "press again to exit" toast. Starting at 0 means the first
     * back press on home always shows the toast.
     */
    private var lastBackPressTime: Long = 0L

    /**
     * Order matters: callers use any(), so the first processor that returns true ends the loop and
     * later ones never see the intent.
     */
    private val externalSourceIntentProcessors by lazy {
        listOf(OpenBrowserIntentProcessor(this, ::handleExternalIntent), ExternalDeepLinkIntentProcessor(this), StartSearchIntentProcessor())
    }

    private val viewModel by viewModels<HomeViewModel> {
        defaultViewModelProviderFactory
    }

    /**
     * Lazy because the container exists only after setContentView; the cast fails if
     * R.id.container holds anything but a NavHostFragment.
     */
    val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
    }

    /**
     * Modules are added at the end of onCreate, get saved and restored state forwarded, and are
     * all removed in onDestroy.
     */
    private val moduleHolder by lazy { ActivityModuleManager(this) }

    /**
     * Assigned in onCreate; checkAppUpdate reads it, so calling that earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var homeObserverModule: HomeObserverModule

    private val windowSizeManager: WindowSizeManager by lazy { WindowSizeManager(this) }

    private val tabsManager: BrowsingTabsManager by lazy { BrowsingTabsManager(this) }

    private val loadingDialogHolder by lazy {
        LoadingDialogHolder(this)
    }

    lateinit var homeWindowController: HomeWindowController

    /**
     * Keeps the bottom bar from being inflated and wired to the nav controller more than once.
     */
    private var toolbarInitialized = false

    /**
     * Kept so onDestroy can stop the feature started in onCreate.
     */
    private var privateNotificationFeature: PrivateNotificationFeature<*>? = null

    override fun attachBaseContext(base: Context) {
        // allowThreadDiskReads returns the previous policy, and resetAfter puts it back when the
        // block ends, so disk reads are allowed only while the context is wrapped.
        base.components.strictMode.resetAfter(StrictMode.allowThreadDiskReads()) {
            // Caps the system font scale at 1.3
            val fontScale = base.resources.configuration.fontScale
            // The base configuration is changed in place before the locale wrapper copies it. For
            // example, a scale of 1.5 becomes 1.3, while 1.15 is kept.
            base.resources.configuration.fontScale = min(fontScale, 1.3f)
            super.attachBaseContext(LocaleContextHelper.wrapContext(base))
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only the finger lift counts as interaction, and it is recorded before the event reaches
        // any view, whether or not a view consumes it.
        if (ev?.action == MotionEvent.ACTION_UP) {
            AppInstance.setUserInteracted(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The first call inflates the bottom bar, makes it the action bar and binds it to the nav
     * controller. Insets are applied again on every call.
     */
    override fun getSupportActionBarAndInflateIfNecessary(): ActionBar {
        if (!toolbarInitialized) {
            navigationToolbar = binding.mobileBottomBar.inflate() as Toolbar
            setSupportActionBar(navigationToolbar)

            val navController = navHostFragment.navController
            // With no top-level destinations, no destination counts as top level, so the Up arrow
            // is shown everywhere.
            val appBarConfiguration = AppBarConfiguration.Builder(setOf<Int>()).build()
            NavigationUI.setupWithNavController(navigationToolbar, navController, appBarConfiguration)
            navigationToolbar.setNavigationOnClickListener {
                // Up goes through the dispatcher, so it takes the same path as the back key,
                // including the fragment handlers in onBackPressed.
                onBackPressedDispatcher.onBackPressed()
            }

            styleToolbar(this)
            toolbarInitialized = true
        }
        homeWindowController.applyWindowInsets()
        // Not null here, because setSupportActionBar ran on this call or an earlier one.
        return supportActionBar!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each ActivityResultHandler among the primary navigation fragment's children is asked in
        // turn until one returns true. The handler takes the arguments as (requestCode, data,
        // resultCode).
        val handled =
            supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<ActivityResultHandler>()
                ?.any { it.onActivityResult(requestCode, data, resultCode) } == true

        // The platform sees the result only when no fragment took it; with no primary navigation
        // fragment, handled is false.
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragmentsList = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
        // Fragment back handlers get the first chance, stopping at the first that returns true.
        val handled =
            fragmentsList?.filterIsInstance<UserInteractionHandler>()?.any { it.onBackPressed() } == true

        if (!handled) {
            val navigationFragment =
                supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
            // Leaving from home needs two presses no more than 2000 ms apart. For example: a press
            // at t=10000 with last=0 shows the toast and sets last=10000; a press at 11500 is 1500
            // ms later, so super runs and leaves; a press at 13000 instead would toast again. Off
            // home, back always goes to super.
            if (navigationFragment is HomeFragment && System.currentTimeMillis() - lastBackPressTime > 2000L) {
                showToast(this, R.string.press_again_to_exit_app)
                lastBackPressTime = System.currentTimeMillis()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        logger.info("onConfigurationChanged")
        logger.info("consumeFoldChanged lastMinDimensionDp:${ScreenUtils.minDimensionDp}, lastAreaDp:${ScreenUtils.areaDp}")
        // With no earlier record (a zero value), the first configuration is only stored and
        // nothing is compared.
        if (ScreenUtils.minDimensionDp == 0 || ScreenUtils.areaDp == 0) {
            ScreenUtils.updateScreenSizeRecord(newConfig)

        } else {
            // Example: going from 360x780 to 720x780 changes the smaller side by 360 (more than
            // 50) and the area from 280800 to 561600, a rate of 1.0 (above 0.3), so it counts as a
            // fold change. Rotating from 360x780 to 780x360 changes neither, so it does not count.
            val minDimensionDp = min(newConfig.screenWidthDp, newConfig.screenHeightDp)
            val areaDp = newConfig.screenWidthDp * newConfig.screenHeightDp
            // 屏宽或屏高有明显的变化（大于50dp）
            val isMinDimensionChanged =
                abs(minDimensionDp - ScreenUtils.minDimensionDp) > 50
            val areaChangeRate =
                abs((areaDp - ScreenUtils.areaDp).toDouble() / ScreenUtils.areaDp.toDouble())
            // The record is replaced before the check, so the next change is compared with this
            // configuration, whether or not it counted as a fold.
            ScreenUtils.updateScreenSizeRecord(newConfig)
            logger
                .info("consumeFoldChanged isMinDimensionChanged:$isMinDimensionChanged, areaChangeRate:$areaChangeRate")
            if (isMinDimensionChanged && areaChangeRate > 0.3) {
                logger.info("onConfigurationChanged foldChanged")
                val isBigScreen = DisplayUtils.widthLevel(newConfig.screenWidthDp)
                val isBigRatio = DisplayUtils.heightLevel(applicationContext)
                // Inside the browser the new levels are only stored; on every other destination
                // they are also applied at once.
                if (navHostFragment.navController.currentDestination?.id == R.id.browserFragment) {
                    windowSizeManager.update(isBigScreen, isBigRatio)
                } else {
                    windowSizeManager.updateAndApply(isBigScreen, isBigRatio)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logger.info("onCreate coldStart:${savedInstanceState == null}")
        // Mode and theme must be set before super.onCreate, so the activity theme is in place
        // before any view is inflated.
        components.strictMode.resetAfter(StrictMode.allowThreadDiskReads()) {
            val mode = resolveBrowsingMode(intent)
            // Saved so that later intents without the mode extra fall back to this mode in
            // resolveBrowsingMode.
            settings().lastKnownMode = mode
            // The callback reads themeManager, which is assigned on the next statement; it touches
            // it only when it runs, so a mode change must not be reported during construction.
            browsingModeManager = BrowsingModeManager(mode, components.settings) { newMode ->
                themeManager.currentTheme = newMode
            }
            themeManager = ThemeManager(browsingModeManager.mode, this)
            themeManager.setActivityTheme(this)
            themeManager.applyStatusBarTheme(this)
            super.onCreate(savedInstanceState)
        }
        components.preloader.prefetch()
        // Follows the default locale, so right-to-left locales mirror the whole window.
        window.decorView.layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())

        binding = ActivityHomeBinding.inflate(layoutInflater)
        homeWindowController = HomeWindowController(binding.root)
        setContentView(binding.root)

        val configuration = resources.configuration
        ScreenUtils.updateScreenSizeRecord(configuration)
        val isBigScreen = DisplayUtils.widthLevel(applicationContext)
        val isBigRatio = DisplayUtils.heightLevel(applicationContext)
        windowSizeManager.updateAndApply(isBigScreen, isBigRatio)

        // Holds ThirdPartyUtils.isAgreed(). It gates WebView setup, launch handling and the update
        // check; when false, a fresh start goes to the user agreement screen.
        val isFromLauncherIcon = ThirdPartyUtils.isAgreed()
        if (isFromLauncherIcon) {
            // Android requires this call before any WebView is created, so it comes ahead of the
            // engine views.
            WebView.enableSlowWholeDocumentDraw()
            logger.info("versionCode:" + AppGlobals.getApplicationContext().packageManager.getPackageInfo(AppGlobals.getApplicationContext().packageName, 0).versionCode)
        }

        AppAnalytics.recordLaunch(this)

        // Content draws behind the system bars; homeWindowController.applyWindowInsets supplies
        // the padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val privateNotificationObserver = PrivateNotificationFeature(
            applicationContext,
            components.core.store,
            PrivateBrowsingNotificationService::class
        )
        privateNotificationObserver.start()
        privateNotificationFeature = privateNotificationObserver

        // Only a fresh start navigates home; after recreation the nav controller restores its own
        // back stack.
        if (savedInstanceState == null) {
            navigateToHome()
        }

        // The block starts once the activity is at least STARTED, so navigation from the launch
        // intent happens on a started activity.
        lifecycleScope.launchWhenStarted {
            if (isFromLauncherIcon) {
                // Skipped after recreation, and when the task is reopened from recents, so an old
                // launch intent is not replayed.
                if (savedInstanceState == null && (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                    val launchIntent = intent
                    val handledOnLaunch = components.strictMode.resetAfter(StrictMode.allowThreadDiskReads()) {
                        handleLaunchIntent(this@HomeActivity, launchIntent)
                    }
                    // If no launch handling took the intent, the external processors try it; if
                    // they also decline, openHomeIfNeeded may reopen the last web page. A handled
                    // launch instead applies the intent's mode tabs.
                    if (!handledOnLaunch) {
                        if (!isExternalIntentHandled(intent)) {
                            AppAnalytics.trackOpenApp(AppAnalytics.OpenAppSource.OTHER)
                            openHomeIfNeeded()
                        }
                    } else {
                        AppAnalytics.trackOpenApp(AppAnalytics.OpenAppSource.OTHER)
                        viewModel.queryRemindInstallCount()
                        showModeTabs(launchIntent, browsingModeManager.mode)
                    }
                }
            }
            // Logged once for each onCreate while isAgreed holds, including after recreation.
            if (isFromLauncherIcon) {
                AppAnalytics.logEvent("enter_home")
            }
        }

        // This navigates on top of the home destination pushed just above.
        if (!isFromLauncherIcon && savedInstanceState == null) {
            logger.info("navigateToUserAgreement")
            navHostFragment.navController.navigate(R.id.userAgreementFragment, Bundle(), null)
        }

        supportActionBar?.hide()
        // The extra is removed first, so the same intent read again does not send the task back a
        // second time.
        if (intent != null && SafeIntent(intent).getBooleanExtra("start_in_recents_screen", false)) {
            intent.removeExtra("start_in_recents_screen")
            moveTaskToBack(true)
        }

        val sessionObserver = components.core.requestInterceptor
        sessionObserver.setNavigationController(navHostFragment.navController)

        val engine = components.core.engine
        // The shared engine keeps the context it was last given; a new activity instance replaces
        // it.
        if (engine is SystemEngine) {
            if (engine.context != this) {
                engine.context = this
            }
        }

        homeObserverModule = HomeObserverModule(
            activity = this,
            viewModel = viewModel,
            navHost = navHostFragment
        )

        // Uses the same condition as the launch handling above, so observers and the update check
        // start once per fresh launch.
        if (isFromLauncherIcon && savedInstanceState == null && (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            homeObserverModule.observe()
            checkAppUpdate("home")
        }

        val activity = this
        moduleHolder.addModules(
            homeObserverModule,
            PackageInstallerModule(activity),
            NavControllerModule(
                activity,
                navHostFragment.navController,
            )
        )
    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        // A layout tag naming EngineView's class exactly gets the engine's own view; every other
        // tag uses normal inflation.
        return if (name == EngineView::class.java.name) {
            components.core.engine.createView(context, attrs).asView()
        } else
            super.onCreateView(parent, name, context, attrs)
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.info("onDestroy")
        // Stopping the feature and clearing the field let the notification feature end with this
        // activity.
        privateNotificationFeature?.stop()
        privateNotificationFeature = null
        moduleHolder.removeAll()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        logger.info("onMultiWindowModeChanged")
        // Unlike onConfigurationChanged, this always applies the new levels, without a fold test
        // or a destination check.
        val isBigScreen = DisplayUtils.widthLevel(newConfig.screenWidthDp)
        val isBigRatio = DisplayUtils.heightLevel(applicationContext)
        windowSizeManager.updateAndApply(isBigScreen, isBigRatio)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logger.info("onNewIntent")
        // getIntent() is not replaced here, so the processors in handleIntent still receive the
        // original launch intent as their third argument.
        AppAnalytics.recordLaunch(this)
        handleIntent(intent)
    }

    override fun onPause() {
        val currentTab = components.core.store.state.selectedNormalTab
        // True only for a selected normal tab with a real URL. For example, a tab on a page gives
        // true; about:blank, an empty URL or no normal tab gives false.
        val isBaseCurrentTabOpenedByLink =
            currentTab != null && currentTab.content.url != "about:blank" && currentTab.content.url != ""
        // openHomeIfNeeded reads this key on a later launch to decide whether to reopen the
        // browser.
        MMKV.defaultMMKV().encode("is_base_current_tab_opened_by_link", isBaseCurrentTabOpenedByLink)
        // Home offers to continue this page once the next start has restored it.
        settings().lastPageIsWeb = isBaseCurrentTabOpenedByLink
        super.onPause()
        logger.info("onPause")
        // Cleared under the shared lock, so readers holding the lock never see this paused
        // activity.
        synchronized(ForegroundActivityHolder.lock) {
            ForegroundActivityHolder.activity = null
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        logger.info("onRestoreInstanceState")
        // Modules restore their state before the engine sessions are rebound below.
        moduleHolder.onRestoreInstanceState(savedInstanceState)
        val state = components.core.store.state
        // Rebinds restored WebView sessions to this activity
        (state.tabs + state.customTabs)
            .mapNotNull { it.engineState.engineSession }
            .forEach { session ->
                if (session is SystemEngineSession && session.context != this) {
                    // The context is set first, so the replacement WebView is built on this
                    // activity; the old view is destroyed before it is dropped.
                    session.context = this
                    session.webView.destroy()
                    session.webView = WebView(session.context)
                    session.configureWebView()
                }
            }
    }

    override fun onResume() {
        super.onResume()
        logger.info("onResume")
        // The app store dispatch runs off the main thread, while the browser store resume action
        // is dispatched on the calling thread.
        lifecycleScope.launch(Dispatchers.IO) {
            components.appStore.dispatch(AppAction.Resumed)
        }
        components.core.store.dispatch(AppLifecycleAction.ResumeAction)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logger.info("onSaveInstanceState")
        moduleHolder.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        logger.info("onStart")
    }

    override fun onStop() {
        super.onStop()
        logger.info("onStop")
    }

    // HomeActivity 缩小屏幕显示回桌面等操作
    @Suppress("Deprecation")
    override fun onUserLeaveHint() {
        // Each UserInteractionHandler child gets onHomePressed until one returns true; the
        // platform's handling runs only when none does.
        val handled =
            supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<UserInteractionHandler>()
                ?.any { it.onHomePressed() } == true
        if (!handled) {
            super.onUserLeaveHint()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        logger.info("onWindowFocusChanged hasFocus:$hasFocus, initialized:$initialized")
        // Flips once; losing and regaining focus later changes nothing.
        if (hasFocus && !initialized) {
            initialized = true
        }
    }

    override fun recreate() {
        super.recreate()
        logger.info("recreate")
    }

    open fun handleIntent(intent: Intent) {
        // Any tab playing media leaves fullscreen before the new intent is acted on.
        components.core.store.state.findActiveMediaTab()?.let {
            components.useCases.sessionUseCases.exitFullscreen(it.id)
        }

        if (ThirdPartyUtils.isAgreed()) {
            // The first processor that accepts the intent wins; each gets the nav controller and
            // the activity's current intent.
            val externalSourceIntentProcessorsResult =
                externalSourceIntentProcessors.any {
                    it.process(intent, navHostFragment.navController, getIntent())
                }
            // The mode is set even when a processor took the intent, so the screen follows the
            // intent's extra or the saved mode.
            val mode = resolveBrowsingMode(intent)
            browsingModeManager.mode = mode
            showModeTabs(intent, mode)

            if (externalSourceIntentProcessorsResult) {
                // If the tabs tray is the last fragment, it is closed so the processed intent's
                // destination shows.
                val lastFragment =
                    supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull()
                (lastFragment as? TabsTrayFragment)?.dismissAllowingStateLoss()
            } else {
                AppAnalytics.trackOpenApp(AppAnalytics.OpenAppSource.OTHER)
                // A launch from the app's icon, as the settings' restart sends it, that no processor took brings
                // the running activity back to its start: home, with nothing kept above it.
                if (handleLaunchIntent(this, intent)) {
                    navHostFragment.navController.popBackStack(R.id.homeFragment, false)
                }
            }

        } else {
            // Without agreement, the intent is only stored as the activity's intent, and
            // getIntent() returns it from now on.
            setIntent(intent)
        }
    }

    /**
     * A mode [intent] asks for ([EXTRA_APP_LAUNCH_TYPE]) brings that mode's tabs, as the menu's mode items do: the
     * last tab of the mode is selected, or a new one opened.
     */
    private fun showModeTabs(intent: Intent, mode: BrowsingMode) {
        // Runs only when the intent carries the extra and the selected tab's privacy differs from
        // the mode. With no selected tab, null never equals the mode's privacy, so a tab of the
        // mode is still selected or created.
        if (intent.hasExtra(EXTRA_APP_LAUNCH_TYPE) && components.core.store.state.selectedTab?.content?.private != mode.isPrivate()) {
            handleTabsRemoved(mode.isPrivate(), createTab = true)
        }
    }

    /**
     * Given to OpenBrowserIntentProcessor as its callback; here it always returns null.
     */
    open fun handleExternalIntent(intent: SafeIntent): String? = null

    /**
     * Runs the same processor loop as handleIntent, without changing the mode or the tabs.
     */
    fun isExternalIntentHandled(intent: Intent) = externalSourceIntentProcessors.any {
        it.process(intent, navHostFragment.navController, getIntent())
    }

    fun resolveBrowsingMode(intent: Intent?): BrowsingMode {
        if (intent != null) {
            val safeIntent = SafeIntent(intent)
            // The extra's presence decides, even when its value is false. Only an absent extra or
            // a null intent falls back to the saved mode.
            if (safeIntent.hasExtra(EXTRA_APP_LAUNCH_TYPE)) {
                val option = safeIntent.getBooleanExtra(EXTRA_APP_LAUNCH_TYPE, false)
                val mode = BrowsingMode.fromBoolean(option)
                return mode
            }
        }
        return settings().lastKnownMode
    }

    // Picks the browser action by the direction
    open fun createDirectionAction(
        from: BrowserDirection,
        customTabSessionId: String?,
        fromExternal: Boolean
    ): NavDirections? =
        when (from) {
            // Passes fromExternal through unchanged.
            BrowserDirection.FromHome -> {
                HomeBrowserAction(customTabSessionId, fromExternal)
            }
            // fromExternal is ignored here. With the browser enabled, the flag is
            // AppInstance.isBrowserOpenedBefore; otherwise the home action gets false.
            BrowserDirection.FromAppSearch -> {
                if (AppInstance.isBrowserEnabled) {
                    if (AppInstance.isBrowserOpenedBefore) {
                        GlobalBrowserAction(customTabSessionId, true)
                    } else {
                        GlobalBrowserAction(customTabSessionId, false)
                    }
                } else {
                    HomeBrowserAction(customTabSessionId, false)
                }
            }
            // Always passes true, whatever the caller passed.
            BrowserDirection.FromRecommendAppSearch -> {
                GlobalBrowserAction(customTabSessionId, true)
            }
            else -> {
                // Every other direction uses the global action with the caller's fromExternal, so
                // this method never returns null here.
                GlobalBrowserAction(customTabSessionId, fromExternal)
            }
        }

    open fun openHomeIfNeeded() {
        // Opens the browser only when the last pause saved a real page in the selected normal tab
        // and the current mode is not private; otherwise home stays as navigated in onCreate.
        if (MMKV.defaultMMKV().decodeBool("is_base_current_tab_opened_by_link", false) &&
            !browsingModeManager.mode.isPrivate()
        ) {
            navigateToBrowser(BrowserDirection.FromGlobal)
        }
    }

    open fun navigateToHome() {
        logger.info("navigateToHome")
        navHostFragment.navController.navigate(R.id.homeFragment, bundleOf(
            "focusOnAddressBar" to false,
            "scrollToCollection" to false
        // Home takes the empty start destination's place, so back on home leaves the app instead of showing it.
        ), androidx.navigation.NavOptions.Builder().setPopUpTo(R.id.startupFragment, true).build())
    }

    fun navigateToBrowser(direction: BrowserDirection, customTabSessionId: String? = null, fromExternal: Boolean = false) {
        logger.info("openToBrowser from:$direction, customTabSessionId:$customTabSessionId, fromExternal:$fromExternal")
        // Both app-search directions keep the selected tab's recorded open source; every other
        // direction drops it.
        if (!listOf(BrowserDirection.FromAppSearch, BrowserDirection.FromRecommendAppSearch).contains(direction)) {
            val selectedTabId = components.core.store.state.selectedTabId
            if (selectedTabId != null) {
                AppInstance.tabOpenSources().remove(selectedTabId)
            }
        }
        val navController = navHostFragment.navController
        // If a browser destination is current or already on the stack, it is reused and nothing
        // new is built. For example, with home→browser→settings, the pop removes settings and
        // returns true. In this case customTabSessionId and fromExternal are not used.
        if (navController.currentDestination?.id == R.id.browserFragment || navController.popBackStack(R.id.browserFragment, false)) {
            return
        }
        // A fragmentId of 0 means none, so null is passed instead.
        val directionId = direction.fragmentId.takeIf { it != 0 }
        createDirectionAction(direction, customTabSessionId, fromExternal)?.run {
            logger.info("openToBrowser nav")
            navHostFragment.navController.nav(directionId, this, null)
        }
    }

    fun navigateDeeplinkOrWeb(
        schema: String,
        from: BrowserDirection = BrowserDirection.FromHome,
        isUserAdded: Boolean = true
    ) {
        logger.info("navigateDeeplinkOrWeb schema:$schema, from:$from, isUserAdded:$isUserAdded")
        // Surrounding spaces are removed before the check and the load.
        val url = schema.trim()
        // Values the user added are loaded whatever they hold; other values are loaded only when
        // the trimmed text starts with http, and are otherwise dropped.
        if (isUserAdded) {
            openToBrowserAndLoad(url, from)
        } else if (url.startsWith("http") || url.startsWith("https")) {
            openToBrowserAndLoad(url, from)
        }
    }

    fun openToBrowserAndLoad(
        searchTermOrURL: String,
        from: BrowserDirection,
        engine: SearchEngine? = null,
        forceSearch: Boolean = false,
        flags: EngineSession.LoadUrlFlags = EngineSession.LoadUrlFlags.none(),
        requestDesktopMode: Boolean = false,
        fromExternal: Boolean = false,
    ) {
        logger.info(
            "openToBrowserAndLoad searchTermOrURL:$searchTermOrURL, newTab:false, from:$from, " +
                "customTabSessionId:null, engine:$engine, forceSearch:$forceSearch, flags:$flags, " +
                "requestDesktopMode:$requestDesktopMode, historyMetadata:null"
        )
        // Navigation comes first, so the load below lands in the browser destination already shown
        // or reused.
        navigateToBrowser(from, null, fromExternal)
        val isPrivate = browsingModeManager.mode.isPrivate()
        // && binds tighter than ||, so this reads as (!forceSearch && isUrl) || engine == null.
        // With no engine, the text is always loaded as a URL, even with forceSearch set; a search
        // happens only when an engine is given and the text is forced or is not a URL.
        if (!forceSearch && searchTermOrURL.isUrl() || engine == null) {
            val selectedTab = components.core.store.state.selectedTab
            // The current tab is reused only when its privacy matches the mode; no selected tab
            // means null, which never matches, so a new tab opens.
            val tabId = if (selectedTab?.content?.private == isPrivate) {
                components.useCases.sessionUseCases.loadUrl(searchTermOrURL.toNormalizedUrl(), flags)
                components.core.store.state.selectedTabId
            } else {
                components.useCases.tabsUseCases.addTab(
                    url = searchTermOrURL.toNormalizedUrl(),
                    flags = flags,
                    private = isPrivate,
                )
            }
            // Desktop mode is requested on the engine, recorded in the store, and then the
            // one-time setting is cleared.
            if (requestDesktopMode && tabId != null) {
                components.useCases.sessionUseCases.requestDesktopSite(true, tabId)
                components.core.store.dispatch(ContentAction.UpdateDesktopModeAction(tabId, true))
                settings().openNextTabInDesktopMode = false
            }
        } else {
            val selectedTab = components.core.store.state.selectedTab
            // A search runs in the current tab when privacy matches; otherwise a new tab of the
            // mode runs it as user-entered.
            if (selectedTab?.content?.private == isPrivate) {
                components.useCases.searchUseCases.defaultSearch.invoke(searchTermOrURL, engine)
            } else {
                val searchUseCases = components.useCases.searchUseCases
                val searchUseCase = if (isPrivate) {
                    searchUseCases.newPrivateTabSearch
                } else {
                    searchUseCases.newTabSearch
                }
                searchUseCase.invoke(
                    searchTermOrURL,
                    SessionState.Source.Internal.UserEntered,
                    true,
                    searchEngine = engine,
                )
            }
        }
        // Only searches from the browser's own search in normal mode are stored, on the IO
        // dispatcher. isUrl is worked out again from the text, whichever branch ran.
        if (listOf(BrowserDirection.FromBrowserSearch).contains(from) && !browsingModeManager.mode.isPrivate()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val isUrl = searchTermOrURL.isUrl()
                BrowserDatabase.getInstance(this@HomeActivity).inputHistoryDao.insertOrUpdateInputHistory(
                    InputHistoryEntity(
                        isUrl = isUrl,
                        content = searchTermOrURL,
                        ts = System.currentTimeMillis(),
                    )
                )
            }
        }
    }

    fun switchToBrowsingModeTabs(isPrivate: Boolean, showToast: Boolean) {
        tabsManager.switchTo(isPrivate, showToast)
    }

    /**
     * Needs onCreate to have assigned homeObserverModule.
     */
    fun checkAppUpdate(source: String) {
        logger.info("checkAppUpdate source:$source")
        homeObserverModule.checkAppUpdate(source)
    }

    fun showLoadingDialog() {
        // The holder is created on the first show and reused by later show and dismiss calls.
        loadingDialogHolder.show()
    }

    fun dismissLoadingDialog() {
        loadingDialogHolder.dismiss()
    }

    /** The storages the home screen reads (shortcuts...). */
    val homeComponents: CoreService
        get() = components.core

    /** True while a reset of the home screen is still to be shown. */
    val resetPending: Boolean
        get() = settings().resetPending

    fun showToolbar() {
        // Does nothing until getSupportActionBarAndInflateIfNecessary has set an action bar,
        // because supportActionBar is null before that.
        supportActionBar?.show()
    }

    /** Home has its own bars: the toolbar hides and the system bars follow the mode. */
    fun onHomeShown() {
        supportActionBar?.hide()
        // The status bar is left as it is; only the navigation bar follows the mode.
        setNavViewColor(browsingModeManager.mode.isPrivate(), false)
    }

    /**
     * Light navigation bar icons in private mode or a night configuration, dark ones otherwise;
     * with [withStatusBar] the status bar icons follow too.
     */
    fun setNavViewColor(isPrivate: Boolean, withStatusBar: Boolean) {
        // Example: normal mode in a day configuration sets both flags true; private mode, or
        // night, sets them false.
        val night = (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
            android.content.res.Configuration.UI_MODE_NIGHT_YES
        val controller = androidx.core.view.WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightNavigationBars = !isPrivate && !night
        if (withStatusBar) {
            controller.isAppearanceLightStatusBars = !isPrivate && !night
        }
    }

    /** Brings the screen to the mode [isPrivate]: its tabs, then its bar colours. */
    fun updateModeUi(isPrivate: Boolean, showToast: Boolean) {
        // Tabs switch first; the bar colours then follow the same isPrivate value.
        switchToBrowsingModeTabs(isPrivate, showToast)
        setNavViewColor(isPrivate, false)
    }

    /**
     * After the tabs of one mode were removed or the mode changed: the last tab of the mode
     * [isPrivate] is selected, or with none and [createTab] a new one is opened.
     */
    fun handleTabsRemoved(isPrivate: Boolean, createTab: Boolean) {
        // Takes the mode's tab latest in store order. For example, with tabs [n1, p1, n2] and
        // isPrivate false, n2 is selected. With none and createTab false, the selection stays as
        // it is.
        val tab = components.core.store.state.tabs.lastOrNull { it.content.private == isPrivate }
        if (tab != null) {
            components.useCases.tabsUseCases.selectTab(tab.id)
        } else if (createTab) {
            components.useCases.tabsUseCases.addTab(private = isPrivate)
        }
    }

    /**
     * Holds the intent extra key and the Java entry points; each entry point only forwards to the
     * instance method on the given activity.
     */
    companion object {
        /**
         * resolveBrowsingMode and showModeTabs both read this key, so a launch can pick the mode
         * and bring its tabs.
         */
        const val EXTRA_APP_LAUNCH_TYPE = "private_browsing_mode"

        /** The class's static marker that Java dispatchers read before they build from the activity (it only loads the class); always 0. */
        @JvmField
        val classMarker = 0

        // The Java callers' forms of the navigation calls above. They pass every argument plus the default-argument
        // mask they were built with; a null stands for the parameter's default, and the mask adds nothing beyond that.

        @JvmStatic
        fun openToBrowserAndLoad(
            activity: HomeActivity,
            searchTermOrURL: String,
            from: BrowserDirection,
            engine: SearchEngine?,
            forceSearch: Boolean,
            flags: EngineSession.LoadUrlFlags?,
            requestDesktopMode: Boolean,
            fromExternal: Boolean,
            @Suppress("UNUSED_PARAMETER") mask: Int,
        ) = activity.openToBrowserAndLoad(
            searchTermOrURL, from, engine, forceSearch, flags ?: EngineSession.LoadUrlFlags.none(), requestDesktopMode, fromExternal
        )

        /** Opens [url] in the browser from [from]; a page from the edit-shortcuts screen is loaded, never searched. */
        @JvmStatic
        fun openInBrowser(
            activity: HomeActivity,
            url: String,
            from: BrowserDirection?,
            forceSearch: Boolean,
            @Suppress("UNUSED_PARAMETER") mask: Int,
        ) = activity.openToBrowserAndLoad(url, from ?: BrowserDirection.FromHome, forceSearch = forceSearch)

        /**
         * A null from becomes FromHome, as in the instance method; isUserAdded is passed through
         * unchanged.
         */
        @JvmStatic
        fun navigateDeeplinkOrWeb(
            activity: HomeActivity,
            schema: String,
            from: BrowserDirection?,
            isUserAdded: Boolean,
            @Suppress("UNUSED_PARAMETER") mask: Int,
        ) = activity.navigateDeeplinkOrWeb(schema, from ?: BrowserDirection.FromHome, isUserAdded)
    }

    /** Redraws the home screen's wallpaper with the one applied now (after the user chose one). */
    fun refreshWallpaper() {
        // With no wallpaper, nothing is redrawn. Only HomeFragments directly under the nav host
        // are updated.
        val current = WallpaperHelper.getWallpaper(this) ?: return
        navHostFragment.childFragmentManager.fragments.filterIsInstance<HomeFragment>()
            .forEach { it.applyWallpaper(current) }
    }

    /** Runs [block] on the main thread while this activity is neither finishing nor destroyed. */
    fun live(block: () -> Unit) {
        // Checked twice, because runOnUiThread posts the block when called off the main thread,
        // and the activity can be destroyed before it runs.
        if (isFinishing || isDestroyed) return
        runOnUiThread {
            if (!isDestroyed) block()
        }
    }
}
