/*
 * Each method writes its event to the DownloadTracker log and sends the same event to
 * AppAnalytics. The APK error event adds a message to the parameters built from the download
 * entity.
 */
package tracking

import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import mozilla.components.support.base.log.logger.Logger

/**
 * Reports the start of downloads and the faults found in downloaded APKs.
 */
object DownloadTracker {
    val logger = Logger("DownloadTracker")

    fun trackDownloadStart(fileName: String, url: String, referrerUrl: String?) {
        logger.info("download_start filename:$fileName, url:$url, referrerUrl:$referrerUrl", null)
        // A missing referrer is sent as an empty string, so the referrerUrl key is always present.
        AppAnalytics.logEvent(
            "download_start",
            mapOf(
                "filename" to fileName,
                "url" to url,
                "referrerUrl" to (referrerUrl ?: ""),
            ),
        )
    }

    fun trackApkError(downloadEntity: DownloadEntity, message: String) {
        logger.info("apk_error $message, downloadEntity:$downloadEntity", null)
        AppAnalytics.logEvent(
            "apk_error",
            AppAnalytics.buildParams(downloadEntity).apply { put("message", message) },
        )
    }
}
