/*
 * Writes a download's app name and pkgName to the database without running that write on the
 * caller's dispatcher.
 */
package com.talvono.browser.oversea.components.storage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun DownloadStorage.updateAppNameAndPkgName(downloadId: String, appName: String, pkgName: String) {
    withContext(Dispatchers.IO) {
        // Serializes this write with the other storage updates that lock the same mutex.
        mutex.withLock {
            database.updateAppInfo(downloadId, appName, pkgName)
        }
    }
}
