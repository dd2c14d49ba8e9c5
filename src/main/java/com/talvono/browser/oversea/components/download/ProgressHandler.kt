/*
 * Resets retry state on the main thread unless the record is FAILED, then stores the copied byte
 * count.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.components.storage.getDownload
import com.talvono.browser.oversea.data.bean.DownloadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleProgress(manager: BrowserDownloadManager, url: String, bytes: Long) {
    val downloadEntity = manager.storage.getDownload(url) ?: return
    withContext(Dispatchers.Main) {
        val success = downloadEntity.status != DownloadStatus.FAILED
        notifyRetry(url, success)
    }
    // While the user has paused, a smaller count is ignored: 500 arriving after 800 keeps 800.
    if (!(downloadEntity.userPause == 1 &&
            bytes < downloadEntity.currentBytesCopied)) {
        manager.storage.updateCurrentBytesCopied(url, bytes)
    }
}
