/*
 * Reconciles the stored download record for a URL with the server's connect response. It can
 * switch off resume support, fill in a valid content type, and replace a placeholder file name
 * with one guessed from the headers. Nothing happens when storage holds no record for the URL.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.components.storage.getDownload
import com.liulishuo.okdownload.DownloadTask
import mozilla.components.support.utils.DownloadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import web.WebUtils

internal suspend fun handleConnectEnd(
    manager: BrowserDownloadManager,
    url: String,
    status: Int,
    headers: Map<String, List<String>>,
    task: DownloadTask
) {
    val downloadEntity = manager.storage.getDownload(url) ?: return
    // 根据响应码和响应头判断服务器是否支持断点续传
    val supportsResume = when (status) {
        // A 206 counts as resumable with either range header. Any other 2xx needs Accept-Ranges
        // "bytes" plus a Content-Range, so a 200 with only Accept-Ranges gives false. Non-2xx
        // statuses give true.
        206 -> headers.containsKey("Accept-Ranges") || headers.containsKey("Content-Range")
        in 200..299 -> headers["Accept-Ranges"]?.firstOrNull() == "bytes" &&
                headers["Content-Range"]?.firstOrNull() != null
        else -> true
    }
    // The flag is only ever lowered; a true result never re-enables a record already marked
    // non-resumable.
    if (!supportsResume && downloadEntity.supportsResume) {
        manager.storage.updateSupportsResume(url, supportsResume)
    }
    val entityContentType = downloadEntity.contentType
    val mimeType = headers["Content-Type"]?.firstOrNull()
    // The header type is stored only when the saved type is missing or invalid.
    if ((entityContentType == null || !WebUtils.isValidMimeType(entityContentType)) &&
        mimeType != null && WebUtils.isValidMimeType(mimeType)
    ) {
        manager.storage.updateContentType(url, mimeType)
    }
    if (downloadEntity.fileName.startsWith("Browser_Unknown_")) {
        val contentDisposition = headers["Content-Disposition"]?.lastOrNull()
        val contentType = headers["Content-Type"]?.lastOrNull()
        val fileName = DownloadUtils.guessFileName(
            contentDisposition,
            manager.downloadDirectory.path,
            task.url,
            contentType
        )
        val newFileName = manager.generateUniqueFileName(fileName)
        // The new name is registered on the main thread before storage gets it.
        withContext(Dispatchers.Main) {
            addObserverUrl(newFileName)
        }
        manager.logger.debug("updateFileName:$newFileName", null)
        manager.storage.updateFileName(url, newFileName)
    }
}
