/*
 * Sets a server-canceled download's stored status to FAILED, the same status used for other
 * failures.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.data.bean.DownloadStatus

private suspend fun BrowserDownloadManager.markServerCanceledFailed(downloadId: String) {
    storage.updateStatus(downloadId, DownloadStatus.FAILED)
}
