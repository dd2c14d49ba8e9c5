package logging

import mozilla.components.support.base.log.logger.Logger

/** Log tags of the download, app-search and QR flows. */
object DownloadLogTags {
    const val DOWNLOAD = "Download"
    const val QR = "Qr"
}

/** Logger of the download, app-search and QR flows, under [tag]. */
class DownloadLogger(tag: String = DownloadLogTags.DOWNLOAD) {
    private val logger = Logger(tag)

    fun debug(message: String, throwable: Throwable? = null) = logger.debug(message, throwable)

    fun log(message: String, throwable: Throwable? = null) = logger.info(message, throwable)
}
