/*
 * Clears a download's recorded duration on the IO dispatcher, ordered against duration increments
 * by the same storage mutex.
 */
package com.talvono.browser.oversea.components.storage

import androidx.annotation.WorkerThread
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@WorkerThread
suspend fun DownloadStorage.resetDownloadDuration(
    key: String,
) = withContext(IO) {
    mutex.withLock {
        database.resetDownloadDuration(key)
    }
}
