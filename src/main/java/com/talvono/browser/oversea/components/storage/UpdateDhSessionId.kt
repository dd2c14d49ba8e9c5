/*
 * Saves the dhSessionId for one download on the IO dispatcher, under the storage mutex.
 */
package com.talvono.browser.oversea.components.storage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun DownloadStorage.updateDhSessionId(downloadId: String, dhSessionId: String) {
    // The call returns only after the locked write has finished.
    withContext(Dispatchers.IO) {
        mutex.withLock {
            database.updateSessionId(downloadId, dhSessionId)
        }
    }
}
