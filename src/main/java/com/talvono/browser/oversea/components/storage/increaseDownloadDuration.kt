/*
 * Adds to a download's recorded duration on the IO dispatcher, with the mutex keeping concurrent
 * increments and resets from reaching the database at once.
 */
package com.talvono.browser.oversea.components.storage

import androidx.annotation.WorkerThread
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@WorkerThread
suspend fun DownloadStorage.increaseDownloadDuration(
    key: String,
    durationIncrement: Long,
) = withContext(IO) {
    mutex.withLock {
        database.addDownloadDuration(key, durationIncrement)
    }
}
