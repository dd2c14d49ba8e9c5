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
    /** Logs [message] at debug level, with [throwable] when one is given. */
    fun debug(message: String?, throwable: Throwable?) {
        logger.debug(message, throwable)
    }
}
