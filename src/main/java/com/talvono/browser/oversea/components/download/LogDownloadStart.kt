/*
 * Logs a download_start event for a stored download, then sets the task to ACTIVE in the database
 * with a pause value of 0.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.components.storage.getDownload
import com.talvono.browser.oversea.data.bean.DownloadStatus
import com.talvono.browser.oversea.utils.analytics.AppAnalytics

internal suspend fun BrowserDownloadManager.logDownloadStart(taskId: String) {
    val downloadEntity = storage.getDownload(taskId)
    if (downloadEntity != null) {
        val fileName = downloadEntity.fileName
        val fileType = fileName.getFileType()
        val url = downloadEntity.url
        val referrerUrl = downloadEntity.referrerUrl
        logger.debug(
            "download_start filename:$fileName, fileType:$fileType, url:$url, referrerUrl:$referrerUrl",
        )
        AppAnalytics.logEvent(
            "download_start",
            mapOf(
                "filename" to fileName,
                "fileType" to fileType.toString(),
                "url" to url,
                "referrerUrl" to (referrerUrl ?: ""),
            ),
        )
    }
    // This runs even when no record is found, so the status update does not depend on the
    // analytics branch. Zero is the same userPause value that autoRetryFailedTask treats as not
    // paused.
    storage.database.updateStatusPause(taskId, DownloadStatus.ACTIVE, 0)
}
