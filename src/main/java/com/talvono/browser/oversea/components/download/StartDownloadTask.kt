/*
 * Saves the download's entity to storage first, then runs its task under that id with userPause
 * set to false.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.liulishuo.okdownload.DownloadTask

internal suspend fun BrowserDownloadManager.startDownloadTask(downloadEntity: DownloadEntity, downloadTask: DownloadTask) {
    storage.insert(downloadEntity)
    doTask(downloadEntity.id, downloadTask, userPause = false)
}
