package com.talvono.browser.oversea

import android.content.Context
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.base.data.model.AppData
import com.talvono.browser.oversea.base.BaseInitializer
import com.talvono.browser.oversea.anr.AnrHandler
import com.talvono.browser.oversea.browser.ext.PendingAppInfoContext
import com.talvono.browser.oversea.browser.ext.PendingDownloadAutomationApp
import com.talvono.browser.oversea.crash.CrashReportHandler
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import kotlinx.coroutines.CoroutineScope
import mozilla.components.support.base.log.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import wallpaper.WallpaperHelper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

object AppInstance {

    lateinit var application: BrowserApplication

    lateinit var appViewModel: AppViewModel

    var initialized = true
    var debugMode = false
    var crashReportingEnabled = false
    var versionName = ""
    var channelName = ""
    /**
     * Duplicate entries are dropped, and iteration sees a snapshot, so readers are not disturbed
     * while the init coroutine adds downloads.
     */
    val observers by lazy { CopyOnWriteArraySet<Any>() }

    // 是否第一次启动
    var firstLaunch = false

    /** True between the process's ON_START and ON_STOP (kept by the app lifecycle observer). */
    @JvmField
    var isForeground = false

    /** True once the user has lifted a finger on the home activity in this process. */
    var hasUserInteracted = false
        private set

    fun setUserInteracted(interacted: Boolean) {
        hasUserInteracted = interacted
    }

    /** App data by its icon URL, for reporting icons that fail to load. */
    val appDataCache = ConcurrentHashMap<String, AppData>()

    /** The application as a plain context. */
    @JvmStatic
    val context: Context
        get() = application

    @JvmStatic
    fun getAppContext(): Context = application

    fun context(): Context = application

    fun appContext(): Context = application

    fun appViewModel(): AppViewModel = appViewModel

    /** The app-wide view model (messages, wallpaper, download events). */
    @JvmStatic
    fun get(): AppViewModel = appViewModel

    /** The app-wide view model under the name the wallpaper picker reads. */
    @JvmStatic
    fun getSharedState(): AppViewModel = appViewModel

    // Download automation: a script run on an app's detail page finds and starts the app's download (the run's
    // state is below, after init).
    /** Set once the automation script stands in the page, so its result report is accepted. */
    @JvmField
    var downloadAutomationScriptInjected = false

    /** Whether links to apps (app links) are recognised when a search URL is resolved. */
    @JvmField
    var appLinksEnabled = true

    /** Ends the run, whether or not its download started ([started]): the pending app and the run's pages go. */
    @JvmStatic
    fun finishDownloadAutomation(started: Boolean) {
        Logger("AppInstance").debug("finishDownloadAutomation started:$started, pendingApp:$pendingDownloadAutomationApp", null)
        downloadAutomationScriptInjected = false
        downloadAutomationActive = false
        setAutomationPending(false)
    }

    // App search: set while the app-search screen is open; killOnExit makes back leave the app.
    var isInAppSearch = false
    var killOnExit = false
    var pendingSearchQuery = ""
    var pendingSearchSuffix = ""

    /**
     * The app-search source and query a tab was opened with, by tab id. Opening the browser from
     * anywhere but app search drops the selected tab's entry.
     */
    val tabSearchSources = ConcurrentHashMap<String, Pair<AppAnalytics.DownloadSource, String>>()

    fun tabSearchQueries(): MutableMap<String, Pair<AppAnalytics.DownloadSource, String>> = tabSearchSources

    fun searchQueryMap(): MutableMap<String, Pair<AppAnalytics.DownloadSource, String>> = tabSearchSources

    fun tabOpenSources(): MutableMap<String, Pair<AppAnalytics.DownloadSource, String>> = tabSearchSources

    // The browser screen: whether it may be opened from app search, and whether it has been.
    var isBrowserEnabled = true
    var isBrowserOpenedBefore = false

    /** Whether the recommended-app search has had its result, so it is not run again. */
    @JvmField
    var recommendSearchHandled = false

    fun setRecommendSearchHandled(handled: Boolean) {
        recommendSearchHandled = handled
    }

    /** The app a download automation was started for, until the download starts. */
    @JvmField
    var pendingDownloadAutomationApp: PendingDownloadAutomationApp? = null

    /** The app info a page announced last, with when it came. */
    @JvmField
    var pendingAppInfoContext: PendingAppInfoContext? = null


    /**
     * Does nothing unless ThirdPartyUtils.isEnabled(). Assign appViewModel and application
     * before calling this, because reading an unset lateinit throws.
     */
    fun init() {
        if (ThirdPartyUtils.isEnabled()) {
            val application = appViewModel.context
            val wallpaper = WallpaperHelper.getWallpaper(application)
            if (wallpaper != null) {
                WallpaperHelper.applyWallpaper(application, wallpaper, null, null, null)
            }
            BaseInitializer.initialize()
            ThirdPartyUtils.initThirdParty()
            // These steps run in order: main storage warms up before the downloads are read, and
            // both finish before crash reports upload.
            CoroutineScope(Dispatchers.IO)
                .launch {
                    SettingsProvider.components(application).storage().mainStorage().warmUp()
                    observers.addAll(
                        SettingsProvider.components(application).storage().downloadStorage().getDownloads()
                    )
                    CrashReportHandler.uploader.upload()
                    AnrHandler.handleAnrLogs()
                }
        }

    }

    /** The pages the download-automation script was injected into: each page gets it once. */
    @JvmField
    val downloadAutomationInjectedUrlSet: MutableSet<String> = CopyOnWriteArraySet()

    /** Whether the download-automation script was injected into a page for the pending app. */
    @JvmField
    var downloadAutomationInjectionStarted = false

    /** Whether download automation is under way (its download is expected next). */
    @JvmStatic
    var downloadAutomationActive = false

    /** Whether an automation waits for the browser to be attached before its script goes in. */
    private var automationPending = false

    /**
     * Marks the automation as waiting (true); false ends it: the pending app, the injected pages and the
     * injection flag are dropped, so the next automation starts afresh.
     */
    @JvmStatic
    fun setAutomationPending(pending: Boolean) {
        automationPending = pending
        if (!pending) {
            pendingDownloadAutomationApp = null
            downloadAutomationInjectedUrlSet.clear()
            downloadAutomationInjectionStarted = false
        }
    }
}
