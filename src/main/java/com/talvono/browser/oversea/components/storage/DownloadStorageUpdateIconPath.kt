package com.talvono.browser.oversea.components.storage

import kotlinx.coroutines.sync.withLock

/**
 * 修正下载图标路径
 *
 * @param downloadId 下载 id
 * @param iconPath 新的下载图标路径
 */
suspend fun DownloadStorage.updateIconPath(downloadId: String, iconPath: String) = mutex.withLock {
    // The mutex is not reentrant: never call another locked update from here.
    database.updateIconPath(
        id = downloadId,
        iconPath = iconPath
    )
}
