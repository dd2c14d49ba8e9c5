package logging

import mozilla.components.support.base.log.logger.Logger

/**
 * The logger of the download, install and app-search code: each line goes to the app's log under
 * [tag], with the throwable when one is given.
 */
class DownloadLogger(val tag: String = "Download") {
    private val logger = Logger(tag)

    fun log(message: String?, throwable: Throwable?) {
        logger.info(message, throwable)
    }

    /** The same as [log], under the name the Logger callers use. */
    fun debug(message: String?, throwable: Throwable?) {
        log(message, throwable)
    }
}
