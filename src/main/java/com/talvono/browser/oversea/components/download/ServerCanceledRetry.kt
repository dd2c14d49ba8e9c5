/*
 * Handles a server-canceled download by handing it to onDownloadFailed with a cleanup block that
 * removes the task and deletes its file only when the download had more than one block.
 */
package com.talvono.browser.oversea.components.download

import com.liulishuo.okdownload.DownloadTask

import com.liulishuo.okdownload.core.exception.ServerCanceledException

internal suspend fun BrowserDownloadManager.retryServerCanceled(
    downloadId: String,
    task: DownloadTask,
    connected: Boolean,
    cause: ServerCanceledException,
    blockCount: Int,
) {
    onDownloadFailed(
        downloadId = downloadId,
        task = task,
        connected = connected,
        cause = cause,
    ) {
        // Only multi-block downloads have their task and partial file removed
        if (blockCount > 1) {
            removeTaskAndDeleteFile(
                downloadId = downloadId,
                task = task,
            )
        }
    }
}
