/*
 * Stores the given remindCount for one download, with the write moved to the IO dispatcher.
 */
package com.talvono.browser.oversea.components.storage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun DownloadStorage.updateAppRemindCount(downloadId: String, remindCount: Int) {
    withContext(Dispatchers.IO) {
        // Concurrent callers wait here, so their writes reach the database one at a time.
        mutex.withLock {
            database.updateRemindCount(downloadId, remindCount)
        }
    }
}
