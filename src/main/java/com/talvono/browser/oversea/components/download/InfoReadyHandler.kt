/*
 * Stores the reported length when the saved length is missing, zero or different. A URL with no
 * record yields null, so it also triggers the update.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.components.storage.getDownload
internal suspend fun handleInfoReady(
    manager: BrowserDownloadManager,
    url: String,
    contentLength: Long
) {
    val currentLength = manager.storage.getDownload(url)?.contentLength
    if (currentLength == null || currentLength == 0L || contentLength != currentLength) {
        manager.storage.updateContentLength(url, contentLength)
    }
}
