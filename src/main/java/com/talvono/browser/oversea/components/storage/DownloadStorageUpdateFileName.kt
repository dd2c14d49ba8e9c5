package com.talvono.browser.oversea.components.storage

import kotlinx.coroutines.sync.withLock

/**
 * 修正文件名称
 *
 * @param downloadId 下载 id
 * @param fileName 新的文件名称
 */
suspend fun DownloadStorage.updateFileName(downloadId: String, fileName: String) = mutex.withLock {
    // Runs under mutex, serialized with every other locked storage update.
    database.updateFileName(
        id = downloadId,
        fileName = fileName
    )
}
