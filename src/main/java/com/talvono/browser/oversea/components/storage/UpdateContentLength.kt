/*
 * Records a download's content length on the IO dispatcher while holding the storage mutex.
 */
package com.talvono.browser.oversea.components.storage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun DownloadStorage.updateContentLength(downloadId: String, contentLength: Long) {
    withContext(Dispatchers.IO) {
        mutex.withLock {
            // No range check happens here, so a zero or negative length is passed on as given.
            database.updateContentLength(downloadId, contentLength)
        }
    }
}
