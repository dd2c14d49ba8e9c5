/*
 * Records whether a download supports resume while holding the storage mutex; a null key leaves
 * the database untouched.
 */
package com.talvono.browser.oversea.components.storage

import kotlinx.coroutines.sync.withLock

suspend fun DownloadStorage.updateSupportsResume(downloadKey: String?, resumeSupported: Boolean) {
    mutex.withLock {
        database.updateSupportsResumeFlag(downloadKey ?: return@withLock, resumeSupported)
    }
}
