package com.talvono.browser.oversea.downloads

import com.talvono.browser.oversea.components.download.BrowserDownloadManager

/**
 * Suspending; forwards to the shared manager's pauseTask with the flag true.
 */
suspend fun pauseDownload(downloadId: String) {
    BrowserDownloadManager.getInstance().pauseTask(downloadId, true)
}
