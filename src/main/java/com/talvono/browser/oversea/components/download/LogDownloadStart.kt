package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.data.bean.DownloadStatus

/**
 * The status update below runs even when no entity exists; only the logging is skipped.
 */
internal suspend fun BrowserDownloadManager.logDownloadStart(taskId: String) {
    val downloadEntity = storage.getDownload(taskId)
    if (downloadEntity != null) {
        val fileName = downloadEntity.fileName
        val fileType = fileName.getFileType()
        val url = downloadEntity.url
        val referrerUrl = downloadEntity.referrerUrl
        L.d(
            "download_start filename:$fileName, fileType:$fileType, url:$url, referrerUrl:$referrerUrl",
        )
        AnalyticsUtil.logEvent(
            "download_start",
            mapOf(
                "filename" to fileName,
                "fileType" to fileType.toString(),
                "url" to url,
                "referrerUrl" to (referrerUrl ?: ""),
            ),
        )
    }
    // Starting clears userPause to 0, which autoRetryFailedTask treats as not paused.
    storage.updateStatusAndUserPause(taskId, DownloadStatus.ACTIVE, 0)
}
