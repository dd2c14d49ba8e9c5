/*
 * Saves a download's new status and a pause value of 1 in one database call, holding the storage
 * mutex; a null key skips the write.
 */
package com.talvono.browser.oversea.components.storage

import com.talvono.browser.oversea.data.bean.DownloadStatus
import kotlinx.coroutines.sync.withLock

suspend fun DownloadStorage.updateStatusAndUserPause(downloadKey: String?, status: DownloadStatus) {
    mutex.withLock {
        database.updateStatusPause(
            downloadKey ?: return@withLock,
            status,
            1
        )
    }
}
