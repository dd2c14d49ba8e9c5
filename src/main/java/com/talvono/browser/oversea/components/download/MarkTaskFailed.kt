/*
 * Sets a task's stored status to FAILED, with no logging or retry handling.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.data.bean.DownloadStatus

internal suspend fun BrowserDownloadManager.markTaskFailed(taskId: String) {
    storage.updateStatus(taskId, DownloadStatus.FAILED)
}
