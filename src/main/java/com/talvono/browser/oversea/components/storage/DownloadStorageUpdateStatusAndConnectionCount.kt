/*
 * Under the storage mutex, this sets a download record's status and its connection count together
 * in one database call, with the count fixed at one.
 */
package com.talvono.browser.oversea.components.storage

import com.talvono.browser.oversea.data.bean.DownloadStatus
import kotlinx.coroutines.sync.withLock

/**
 * 更新下载记录的状态及链接数
 *
 * @param downloadId 下载 id
 * @param status 下载的新的状态
 */
suspend fun DownloadStorage.updateStatusAndConnectionCount(downloadId: String, status: DownloadStatus) = mutex.withLock {
    // Unlike updateOnTaskStart, which writes zero, this always stores a count of 1, whatever
    // status is passed.
    database.updateStatusAndConnections(
        id = downloadId,
        status = status,
        connectionCount = 1
    )
}
