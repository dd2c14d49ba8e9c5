/*
 * Sends a failed task through onDownloadFailed as an automatic retry, or only drops it from the
 * retry manager if the user paused it.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.components.storage.getDownload
import com.liulishuo.okdownload.DownloadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BrowserDownloadManager.autoRetryFailedTask(
    taskId: String,
    task: DownloadTask,
    needRetry: Boolean,
) {
    // A task with no stored record is skipped without any action.
    val downloadEntity = storage.getDownload(taskId) ?: return
    if (downloadEntity.userPause == 0) {
        onDownloadFailed(
            taskId = taskId,
            task = task,
            needRetry = needRetry,
            autoRetry = true
        )
    } else {
        // 已暂停，只移除任务
        withContext(Dispatchers.Main) {
            BrowserDownloadFailedRetryManager.removeTask(taskId)
        }
    }
}
