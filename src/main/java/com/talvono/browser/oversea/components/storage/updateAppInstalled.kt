/*
 * Sets a download's installed flag to true on the IO dispatcher, under the storage mutex shared by
 * these helpers.
 */
package com.talvono.browser.oversea.components.storage

import androidx.annotation.WorkerThread
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@WorkerThread
suspend fun DownloadStorage.updateAppInstalled(
    key: String,
) = withContext(IO) {
    mutex.withLock {
        database.updateAppInstalledFlag(key, true)
    }
}
