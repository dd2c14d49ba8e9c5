// Stand-in for Mozilla Android Components support-base: mozilla.components.support.base.log.logger.Logger
// (and support.base.log.Log, which it writes through).
package mozilla.components.support.base.log.logger

import mozilla.components.support.base.log.Log

/** A tagged logger writing through [Log]. */
class Logger(private val tag: String? = null) {
    fun debug(message: String? = null, throwable: Throwable? = null) = Log.log(Log.Priority.DEBUG, tag, throwable, message)
    fun info(message: String? = null, throwable: Throwable? = null) = Log.log(Log.Priority.INFO, tag, throwable, message)
    fun warn(message: String? = null, throwable: Throwable? = null) = Log.log(Log.Priority.WARN, tag, throwable, message)
    fun error(message: String? = null, throwable: Throwable? = null) = Log.log(Log.Priority.ERROR, tag, throwable, message)

    companion object {
        private val DEFAULT = Logger()
        fun debug(message: String? = null, throwable: Throwable? = null) = DEFAULT.debug(message, throwable)
        fun info(message: String? = null, throwable: Throwable? = null) = DEFAULT.info(message, throwable)
        fun warn(message: String? = null, throwable: Throwable? = null) = DEFAULT.warn(message, throwable)
        fun error(message: String? = null, throwable: Throwable? = null) = DEFAULT.error(message, throwable)
    }
}
