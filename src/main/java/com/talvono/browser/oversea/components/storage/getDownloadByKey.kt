/*
 * Looks up one download by key on the IO dispatcher, holding the storage mutex so it never runs
 * alongside the other locked storage calls.
 */
package com.talvono.browser.oversea.components.storage

import androidx.annotation.WorkerThread
import com.talvono.browser.oversea.data.bean.DownloadEntity
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@WorkerThread
suspend fun DownloadStorage.getDownload(
    downloadKey: String,
): DownloadEntity? = withContext(IO) {
    // The coroutine Mutex is not reentrant, so calling another of these locked helpers inside this
    // block would suspend forever.
    mutex.withLock {
        database.getDownloadById(downloadKey)
    }
}
