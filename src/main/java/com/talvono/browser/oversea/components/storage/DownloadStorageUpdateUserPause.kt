/*
 * Sets a download's pause value to 0 under the storage mutex, skipping null keys.
 */
package com.talvono.browser.oversea.components.storage

import kotlinx.coroutines.sync.withLock

suspend fun DownloadStorage.updateUserPause(downloadKey: String?) {
    mutex.withLock {
        database.updateUserPause(downloadKey ?: return@withLock, 0)
    }
}
