package com.talvono.browser.oversea.settings.deletebrowsingdata

import android.app.Activity
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage
import androidx.lifecycle.LifecycleCoroutineScope
import app.settings.provider.SettingsProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The bookmarks folder the user's bookmarks live in. */
private const val MOBILE_ROOT = "mobile______"

/**
 * Deletes the kinds of browsing data the settings mark: history, bookmarks, site-permission
 * exceptions, and the sites' stored data (cookies and web storage). Runs on the IO dispatcher.
 */
suspend fun deleteBrowsingData(context: Context) = withContext(Dispatchers.IO) {
    val settings = SettingsProvider.getSettings(context)
    val core = SettingsProvider.components(context).core
    if (settings.deleteBrowsingHistory) {
        core.historyStorage.value.deleteEverything()
    }
    if (settings.deleteBrowsingBookmarks) {
        val bookmarks = core.bookmarksStorage
        bookmarks.getTree(MOBILE_ROOT, false)?.children?.forEach { bookmarks.deleteNode(it.guid) }
    }
    if (settings.deletePermissionException) {
        core.sitePermissionsStorage.removeAll()
    }
    if (settings.fullScreenSiteData) {
        withContext(Dispatchers.Main) {
            CookieManager.getInstance().removeAllCookies(null)
            WebStorage.getInstance().deleteAllData()
        }
    }
}

/** Quits the app, first deleting the marked browsing data when the user asked for that on quit. */
fun launchDeleteAndQuit(activity: Activity, scope: LifecycleCoroutineScope) {
    scope.launch {
        if (SettingsProvider.getSettings(activity).deleteBrowsingDataOnQuit) {
            deleteBrowsingData(activity.applicationContext)
        }
        activity.finishAndRemoveTask()
    }
}
