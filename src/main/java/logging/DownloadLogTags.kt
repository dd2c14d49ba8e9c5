package logging

import mozilla.components.support.base.log.logger.Logger

/** Log tags of the download flows' loggers. */
object DownloadLogTags {
    const val QR = "Qr"
}

/** A debug line under the logger's tag. */
fun DownloadLogger.debug(message: String, throwable: Throwable? = null) = Logger(tag).debug(message, throwable)
