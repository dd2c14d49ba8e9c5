package com.talvono.browser.oversea.components.storage

import kotlinx.coroutines.sync.withLock

/**
 * 修正文件保存位置
 *
 * @param downloadId 下载 id
 * @param filePath 新的文件保存位置
 */
suspend fun DownloadStorage.updateFilePath(downloadId: String, filePath: String) = mutex.withLock {
    // Serialized via mutex; the new path is stored exactly as given.
    database.updateFilePath(
        id = downloadId,
        filePath = filePath
    )
}
