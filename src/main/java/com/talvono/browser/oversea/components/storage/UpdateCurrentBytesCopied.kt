/*
 * Persists the number of bytes copied so far for a download through the database's
 * updateBytesCopied call.
 */
package com.talvono.browser.oversea.components.storage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun DownloadStorage.updateCurrentBytesCopied(downloadId: String, currentBytes: Long) {
    withContext(Dispatchers.IO) {
        // Each progress update takes the mutex, so frequent calls queue behind other storage
        // writes.
        mutex.withLock {
            database.updateBytesCopied(downloadId, currentBytes)
        }
    }
}
