/*
 * Reports a download failure through onDownloadFailed with retry forced off and the exception
 * passed along.
 */
package com.talvono.browser.oversea.components.download

import com.liulishuo.okdownload.DownloadTask
import java.io.IOException

internal suspend fun BrowserDownloadManager.failTaskWithoutRetry(
    taskId: String,
    task: DownloadTask,
    exception: IOException?,
) {
    onDownloadFailed(
        taskId = taskId,
        task = task,
        needRetry = false,
        exception = exception,
    )
}
