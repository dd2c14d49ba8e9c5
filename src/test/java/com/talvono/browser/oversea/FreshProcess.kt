package com.talvono.browser.oversea

import com.talvono.browser.oversea.base.AppGlobals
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
 * third-party start flag, the open app databases (a new process opens them from its own files), the file providers'
 * roots and the process lifecycle's counts, as a new process would start without them. The JVM's uncaught-exception
 * handler goes back to the one the process started with, so the app's crash handler does not find itself as the
 * handler to pass on to.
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
        Thread.setDefaultUncaughtExceptionHandler(startHandler)
        // File providers read their roots (the app's directories, new for each test) again.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The process lifecycle starts over: no activity started or resumed yet, and none of the last app's observers.
        val owner = ProcessLifecycleOwner.get()
        val fields = ProcessLifecycleOwner::class.java.declaredFields.associateBy { it.name }.onEach { it.value.isAccessible = true }
        fields.getValue("mStartedCounter").setInt(owner, 0)
        fields.getValue("mResumedCounter").setInt(owner, 0)
        fields.getValue("mPauseSent").setBoolean(owner, true)
        fields.getValue("mStopSent").setBoolean(owner, true)
        fields.getValue("mRegistry").set(owner, LifecycleRegistry(owner))
    }

    private companion object {
        val startHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    }
}
