package com.talvono.browser.oversea.downloads

import com.talvono.browser.oversea.components.download.BrowserDownloadManager

/**
 * Suspending; forwards to the shared manager's pause with the flag true.
 */
suspend fun pauseDownload(downloadId: String) {
    BrowserDownloadManager.instance.pause(downloadId, true)
}
