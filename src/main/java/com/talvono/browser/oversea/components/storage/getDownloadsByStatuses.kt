/*
 * Fetches downloads whose status is in the given collection, running on the IO dispatcher under
 * the same storage mutex as the sibling helpers.
 */
package com.talvono.browser.oversea.components.storage

import androidx.annotation.WorkerThread
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.data.bean.DownloadStatus
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@WorkerThread
suspend fun DownloadStorage.getDownload(
    statuses: Collection<DownloadStatus>,
): List<DownloadEntity> = withContext(IO) {
    mutex.withLock {
        // The second argument is a fixed literal, so callers can choose only the statuses.
        database.getDownloadsByPauseAndStatuses(statuses, 0)
    }
}
