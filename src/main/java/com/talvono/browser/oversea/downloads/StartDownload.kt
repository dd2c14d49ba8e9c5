package com.talvono.browser.oversea.downloads

import com.talvono.browser.oversea.components.download.BrowserDownloadManager

/**
 * Suspending; forwards to the shared manager's startTask with flags true and false.
 */
suspend fun startDownload(downloadId: String) {
    BrowserDownloadManager.getInstance().startTask(downloadId, true, false)
}
