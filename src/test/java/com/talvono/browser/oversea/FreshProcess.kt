package com.talvono.browser.oversea

import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.components.download.BrowserDownloadManager
import com.talvono.browser.oversea.components.download.applicationContext
import com.talvono.browser.oversea.data.database.BrowserDatabase
import com.talvono.browser.oversea.data.database.BrowserDatabase2
import com.talvono.browser.oversea.data.database.DownloadDatabase
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * On a device the Application is created once a process; Robolectric creates it again for each test in the same
 * class loader. Before each creation this clears the library singletons the app sets once in onCreate
 * (OkDownload.setSingletonInstance refuses a second one), the app-wide preferences AppGlobals holds and the
 * third-party start flag, the open app databases (a new process opens them from its own files), the download
 * manager and the file provider's roots, as a new
 * process would start without them. The JVM's uncaught-exception handler goes back
 * to the one the process started with, so the app's crash handler does not find itself as the handler to pass on to.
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
        // FileProvider keeps each authority's roots once read; a new process reads them again (they name this
        // test's folders).
        val fileProvider = Class.forName("androidx.core.content.FileProvider", false, javaClass.classLoader)
        (fileProvider.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Thread.setDefaultUncaughtExceptionHandler(startHandler)
    }

    private companion object {
        val startHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    }
}
