package com.talvono.browser.oversea

import androidx.appcompat.app.AppCompatDelegate
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.components.download.BrowserDownloadManager
import com.talvono.browser.oversea.components.download.applicationContext
import com.talvono.browser.oversea.data.database.BrowserDatabase
import com.talvono.browser.oversea.data.database.BrowserDatabase2
import com.talvono.browser.oversea.data.database.DownloadDatabase
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * On a device the Application is created once a process; Robolectric creates it again for each test in the same
 * class loader. Before each creation this clears the library singletons the app sets once in onCreate
 * (OkDownload.setSingletonInstance refuses a second one), the app-wide preferences AppGlobals holds and the
 * third-party start flag, the open app databases (a new process opens them from its own files), the download
 * manager, FileProvider's roots, the process lifecycle's state and observers and AppCompat's list of active
 * activities, as a new process would start without them. The JVM's uncaught-exception handler goes back to the one
 * the process started with, so the app's crash handler does not find itself as the handler to pass on to.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val okDownload = Class.forName("com.liulishuo.okdownload.OkDownload", false, javaClass.classLoader)
        okDownload.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        if (AppGlobals.application != null) AppGlobals.getSharedPreferences().edit().clear().commit()
        ThirdPartyUtils.initialized.set(false)
        for (database in listOf(BrowserDatabase::class.java, BrowserDatabase2::class.java, DownloadDatabase::class.java)) {
            database.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
        // The download manager is made on first use in a process, with that process's Application.
        val manager = BrowserDownloadManager::class.java.getDeclaredField("instance\$delegate").apply { isAccessible = true }.get(null)
        manager.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(manager, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
        manager.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
            .set(manager, { BrowserDownloadManager(AppInstance.applicationContext) })
        Thread.setDefaultUncaughtExceptionHandler(startHandler)
        // FileProvider keeps the roots it read for an authority, paths under the last process's data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The process lifecycle starts again: no activity started, no observers.
        val process = ProcessLifecycleOwner.get()
        val fields = mapOf("mRegistry" to LifecycleRegistry(process), "mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true)
        for ((name, value) in fields) ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        // A new process has no activities: the earlier tests' would otherwise stay among AppCompat's active ones,
        // and a night-mode change would recreate them too, in this test's looper.
        val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
        (delegates.get(null) as MutableCollection<*>).clear()
    }

    private companion object {
        val startHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    }
}
