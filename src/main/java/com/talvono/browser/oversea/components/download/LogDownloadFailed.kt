/*
 * Records a failed download in the debug log and in analytics, using the file name, URL and
 * referrer from the stored download record. Every failure with a record sends a download_failed
 * event. If the record also has a non-blank app name and a non-blank searchTerms2, a second
 * apk_download_failed event with app and search fields is sent as well.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.components.storage.getDownload
import com.liulishuo.okdownload.core.cause.EndCause
import java.io.IOException
import com.talvono.browser.oversea.utils.analytics.AppAnalytics

internal suspend fun BrowserDownloadManager.logDownloadFailed(
    taskId: String,
    cause: EndCause,
    exception: IOException?,
) {
    // Without a stored record, nothing is logged.
    val downloadEntity = storage.getDownload(taskId) ?: return
    val fileName = downloadEntity.fileName
    val fileType = fileName.getFileType()
    val url = downloadEntity.url
    val referrerUrl = downloadEntity.referrerUrl
    val realCause = exception?.message
    // For example, cause ERROR with a null exception gives "cause:ERROR, realCause:null", because
    // string templates print null as text.
    val reason = "cause:$cause, realCause:$realCause"
    logger.debug(
        "download_failed filename:$fileName, fileType:$fileType, url:$url, referrerUrl:$referrerUrl, reason:$reason",
    )
    AppAnalytics.logEvent(
        "download_failed",
        mapOf(
            "filename" to fileName,
            "fileType" to fileType.toString(),
            "url" to url,
            "referrerUrl" to (referrerUrl ?: ""),
            "reason" to reason,
        ),
    )

    val appName = downloadEntity.appName ?: ""
    // Both conditions must hold: a blank app name or missing searchTerms2 skips the APK event.
    if (appName.isNotBlank() && !downloadEntity.searchTerms2.isNullOrBlank()) {
        val realCause1 = exception?.message
        val reason1 = "cause:$cause, realCause:$realCause1"
        logger.debug(
            "apk_download_failed downloadEntity:${downloadEntity}, reason:$reason1",
        )
        AppAnalytics.logEvent(
            "apk_download_failed",
            mapOf(
                "appName" to (downloadEntity.appName ?: ""),
                "pkgName" to (downloadEntity.appPackageName ?: ""),
                "url" to downloadEntity.url,
                "searchTerms" to (downloadEntity.searchTerms ?: ""),
                "searchTerms2" to (downloadEntity.searchTerms2 ?: ""),
                "referrerUrl" to (downloadEntity.referrerUrl ?: ""),
                "from" to downloadEntity.fromByAppSearch.toString(),
                "reason" to reason1,
            ),
            true,
        )
    }
}
