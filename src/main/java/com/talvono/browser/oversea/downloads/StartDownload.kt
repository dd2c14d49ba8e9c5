package com.talvono.browser.oversea.downloads

import com.talvono.browser.oversea.components.download.BrowserDownloadManager

/**
 * Suspending; forwards to the shared manager's start with the flag true.
 */
suspend fun startDownload(downloadId: String) {
    BrowserDownloadManager.instance.start(downloadId, true)
}
