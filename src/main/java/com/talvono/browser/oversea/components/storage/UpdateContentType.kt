/*
 * Saves the content type given for one download, switching to the IO dispatcher first.
 */
package com.talvono.browser.oversea.components.storage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun DownloadStorage.updateContentType(downloadId: String, contentType: String) {
    withContext(Dispatchers.IO) {
        // Waiting for the mutex suspends the coroutine rather than blocking the thread.
        mutex.withLock {
            database.updateContentType(downloadId, contentType)
        }
    }
}
