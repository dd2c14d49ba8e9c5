package com.talvono.browser.oversea.components.storage

import com.talvono.browser.oversea.data.bean.DownloadStatus
import kotlinx.coroutines.sync.withLock

/**
 * 更新下载记录的状态
 *
 * @param downloadId 下载 id
 * @param status 下载的新的状态
 */
suspend fun DownloadStorage.updateStatus(downloadId: String, status: DownloadStatus) = mutex.withLock {
    // Passes no connect count, unlike updateStatusAndConnectionCount, which sets it to 1.
    database.updateStatus(
        id = downloadId,
        status = status
    )
}
