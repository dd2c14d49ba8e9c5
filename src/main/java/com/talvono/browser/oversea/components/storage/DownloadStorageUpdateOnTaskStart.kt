package com.talvono.browser.oversea.components.storage

import com.talvono.browser.oversea.data.bean.DownloadStatus
import kotlinx.coroutines.sync.withLock

/**
 * 下载任务开始的刷新
 *
 * @param downloadId 下载 id
 * @param needsUpdate 是否需要更新
 * @param name 新的文件的 mime type
 */
suspend fun DownloadStorage.updateOnTaskStart(
    downloadId: String,
    needsUpdate: Boolean,
    name: String
) = mutex.withLock {
    // The mime type is rewritten only when needsUpdate is true.
    if (needsUpdate) {
        database.updateContentType(
            id = downloadId,
            contentType = name
        )
    }
    // Always runs: the status becomes ACTIVE and the connect count resets to 0.
    database.updateStatusAndConnections(
        id = downloadId,
        status = DownloadStatus.ACTIVE,
        connectionCount = 0
    )
}
