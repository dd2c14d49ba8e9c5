/*
 * Prepares each process of the app at startup. attachBaseContext gives secondary processes their
 * own WebView data directory and deletes leftover WebView lock files. onCreate installs the crash
 * handler in every process, then returns early in any process other than the main one. In the main
 * process it sets up MMKV, the global app objects, night mode, the startup-config callback that
 * sets up search engines, three lifecycle observers and the shared OkDownload instance.
 * appComponents builds its ServiceRegistry on first access, and currentSession reads the selected
 * tab from that registry's store.
 */
package com.talvono.browser.oversea

import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.engine.system.SystemEngineSession
import app.settings.provider.SettingsProvider
import app.settings2.ColorSchemeUtils
import androidx.lifecycle.MutableLiveData
import android.app.Application
import android.content.Context
import android.util.Log
import android.webkit.WebView

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.component.AppStateObserver
import app.crashlog.CrashLogCollector
import app.di.ServiceRegistry
import services.ActivityStartTracker
import app.ui.model.AppLifecycleObserver

import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.base.BaseAppViewModel
import com.talvono.browser.oversea.crash.CrashReportHandler
import com.talvono.browser.oversea.crash.CrashReportUploaderImpl
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher
import com.tencent.mmkv.MMKV
import downloads.DownloadObserverState

import kotlinx.coroutines.launch

import mozilla.components.support.base.log.Log as MozillaLog
import mozilla.components.support.base.log.sink.AndroidLogSink

import java.io.File

open class BrowserApplication : Application() {

    private val logTag = "BrowserApplication"

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads of appComponents still
     * build only one ServiceRegistry.
     */
    private val lazyAppComponents: Lazy<ServiceRegistry> = lazy { ServiceRegistry(this) }

    val appComponents: ServiceRegistry
        get() = lazyAppComponents.value

    /**
     * Because it is lateinit, reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var configHolder: ActivityStartTracker

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        Log.e(logTag, "attachBaseContext")
        if (base != null) {
            // Secondary processes get their own WebView data directory; stale WebView lock files are removed
            val processName = Application.getProcessName()
            val packageName = base.packageName
            // Only the process named exactly after the package counts as the main process.
            val isMainProcess = processName == packageName
            if (!isMainProcess) {
                // For example, "com.talvono.browser.oversea:web" gives "web". A name without ':' falls
                // back to its last dot-separated part.
                val suffix = if (processName.contains(":")) {
                    processName.substringAfterLast(":")
                } else {
                    processName.substringAfterLast(".")
                }
                // A failure here is logged and startup goes on, so the process keeps the shared
                // data directory.
                runCatching {
                    WebView.setDataDirectorySuffix(suffix)
                }.onFailure {
                    Log.e("WebViewFix", "setDataDirectorySuffix 失败: " + it.message)
                }
            }
            // The set keeps insertion order and drops duplicate paths.
            val lockFiles = LinkedHashSet<String>()
            val dataDir = base.dataDir.absolutePath
            val webViewDirs = arrayOf("app_webview", "app_hws_webview")
            // The main process clears the unsuffixed and package-suffixed folders, four paths in
            // all, such as app_webview/webview_data.lock and
            // app_webview_<package>/webview_data.lock.
            if (isMainProcess) {
                for (dir in webViewDirs) {
                    lockFiles.add("$dataDir/$dir/webview_data.lock")
                    lockFiles.add("$dataDir/${dir}_$packageName/webview_data.lock")
                }
            } else {
                val suffix = if (processName.contains(":")) {
                    processName.substringAfterLast(":")
                } else {
                    processName.substringAfterLast(".")
                }
                // A secondary process clears only its own two suffixed folders, such as
                // app_webview_web and app_hws_webview_web for suffix "web".
                for (dir in webViewDirs) {
                    lockFiles.add("$dataDir/${dir}_$suffix/webview_data.lock")
                }
            }
            for (path in lockFiles) {
                val file = File(path)
                // The result of delete() is ignored, and each path's exception is caught on its
                // own, so one failure does not stop the remaining deletions.
                if (file.exists()) {
                    try {
                        file.delete()
                    } catch (e: Exception) {
                        Log.e("WebViewFix", "清理路径异常: $path", e)
                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.e(logTag, "onCreate")
        MozillaLog.addSink(AndroidLogSink())
        // The crash handler is set before the main-process check, so every process routes uncaught
        // exceptions to it, and the previous default handler is kept in defaultHandler.
        CrashReportHandler.collector = CrashLogCollector()
        CrashReportHandler.uploader = CrashReportUploaderImpl()
        CrashReportHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler)
        // Secondary processes stop here and skip all the app-wide setup below.
        if (Application.getProcessName() != packageName) return
        MMKV.initialize(this)
        Log.e(logTag, "onCreate mainProcess")
        //just 主进程初始化上下文
        AppInstance.application = this
        AppInstance.appViewModel = AppViewModel(this)
        AppGlobals.application = this
        AppGlobals.baseAppViewModel = BaseAppViewModel(this)
        // The theme the user chose applies from the start, before any activity is created.
        ColorSchemeUtils.applyStoredNightMode(this)
        AppInstance.init()
        // A null startup-config response leaves the search engines unchanged.
        AppGlobals.baseAppViewModel.onStartupConfigLoaded = { response ->
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                //设置搜索引擎
                response?.let { setupSearchEngines(it) }
            }
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppStateObserver(this))
        ProcessLifecycleOwner.get().lifecycle.addObserver(DownloadObserverState(this))
        // A context that is already set is kept.
        if (OkDownloadProvider.context == null) {
            OkDownloadProvider.context = this
        }
        val okDownload = OkDownload.Builder(this)
            .connectionFactory(DownloadOkHttp3Connection.Factory())
            .build()
        OkDownload.setSingletonInstance(okDownload)
        // Limits OkDownload to five downloads running at the same time.
        DownloadDispatcher.setMaxParallelRunningCount(5)
    }

    /** Package names of apps just installed or replaced, posted by [AppInstalledBroadcastReceiver]. */
    val appDownloadUpdates = MutableLiveData<String>()

    /**
     * currentSession is null when no tab is selected, when that tab has no engine session, or when
     * the session is not a SystemEngineSession. It reads AppInstance.application, which only the
     * main process's onCreate assigns.
     */
    companion object {
        /** The engine session of the selected tab, while the app runs and the tab has one. */
        @JvmStatic
        val currentSession: SystemEngineSession?
            get() = SettingsProvider.components(AppInstance.application).core().store.state
                .selectedTab?.engineState?.engineSession as? SystemEngineSession
    }
}
