package com.talvono.browser.oversea

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * On a device the Application is created once a process; Robolectric creates it again for each test in the same
 * class loader. Before each creation this clears the library singletons the app sets once in onCreate
 * (OkDownload.setSingletonInstance refuses a second one), as a new process would start without them.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val okDownload = Class.forName("com.liulishuo.okdownload.OkDownload", false, javaClass.classLoader)
        okDownload.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }
}
