/*
 * Uploads each non-empty zip in the uploadZipLazy directory. It fetches an upload URL for the file
 * and sends the file with uploadFileWithRetry. On success it logs an anr_report analytics event
 * and deletes the zip, so a failed upload keeps the zip on disk.
 */
package com.talvono.browser.oversea.anr

import android.net.Uri
import com.talvono.browser.oversea.anr.AnrHandler.getUploadUrlWithRetry
import com.talvono.browser.oversea.anr.AnrHandler.logger
import com.talvono.browser.oversea.anr.AnrHandler.uploadFileWithRetry
import com.talvono.browser.oversea.anr.AnrHandler.uploadZipLazy
import com.talvono.browser.oversea.utils.analytics.AppAnalytics

/**
 * Upload ANR ZIP files.
 */
internal suspend fun uploadAnrZip() {
    val anrZips = uploadZipLazy.value.listFiles()?.filter {
        it.isFile && it.length() > 0L && it.extension.equals("zip", ignoreCase = true)
    }
    logger.debug("uploadAnrZip zipFiles.size:${anrZips?.size}", null)
    if (anrZips.isNullOrEmpty()) {
        return
    }
    anrZips.forEach { zip ->
        val url = getUploadUrlWithRetry(file = zip) ?: return
        if (url.isBlank()) {
            return
        }
        val isSuccess = uploadFileWithRetry(url = url, file = zip)
        if (isSuccess) {
            val path = runCatching {
                // Only the last path segment is logged; for example, /reports/abc.zip gives
                // abc.zip. A parse failure skips the event but still deletes the zip.
                Uri.parse(url).path?.substringAfterLast("/")
            }.getOrNull()
            if (path != null) {
                AppAnalytics.logEvent("anr_report", mapOf("path" to path), true)
            }
            zip.deleteRecursively()
        }
    }
}
