/*
 * Clears retry state for the URL only when success is true.
 */
package com.talvono.browser.oversea.components.download

/**
 * 通知重试管理器
 * 当下载状态不是失败时,通知重试管理器
 */
internal fun notifyRetry(url: String, success: Boolean) {
    if (success) {
        BrowserDownloadFailedRetryManager.resetRetry(url)
    }
}
