/*
 * Forwards a failure and its exception to onDownloadFailed, with the caller's needRetry flag;
 * autoRetry is not set.
 */
package com.talvono.browser.oversea.components.download

import com.liulishuo.okdownload.DownloadTask
import java.io.IOException

internal suspend fun BrowserDownloadManager.handleDownloadFailure(
    taskId: String,
    task: DownloadTask,
    needRetry: Boolean,
    exception: IOException?,
) {
    onDownloadFailed(
        taskId = taskId,
        task = task,
        needRetry = needRetry,
        exception = exception,
    )
}
