/*
 * Records a download as failed by setting its stored status to FAILED.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.data.bean.DownloadStatus

private suspend fun BrowserDownloadManager.markDownloadFailed(downloadId: String) {
    storage.updateStatus(downloadId, DownloadStatus.FAILED)
}
