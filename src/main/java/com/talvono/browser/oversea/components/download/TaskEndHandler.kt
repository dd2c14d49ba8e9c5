/*
 * Marks the record COMPLETED, then passes the record read before that update to the completion
 * callback. Unknown URLs are skipped.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.components.storage.getDownload
import com.talvono.browser.oversea.data.bean.DownloadStatus

internal suspend fun handleTaskEnd(manager: BrowserDownloadManager, url: String) {
    val downloadEntity = manager.storage.getDownload(url) ?: return
    manager.storage.updateStatus(url, DownloadStatus.COMPLETED)
    manager.onDownloadCompleted(url, downloadEntity)
}
