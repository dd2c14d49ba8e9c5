/*
 * Reads the downloads due for an install reminder, off the caller's thread and serialized with the
 * other storage calls through the shared mutex.
 */
package com.talvono.browser.oversea.components.storage

import androidx.annotation.WorkerThread
import com.talvono.browser.oversea.data.bean.DownloadEntity
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@WorkerThread
suspend fun DownloadStorage.getNeedRemindInstallDownload(): List<DownloadEntity> = withContext(IO) {
    mutex.withLock {
        database.getPendingAppRemindDownloads(1)
    }
}
