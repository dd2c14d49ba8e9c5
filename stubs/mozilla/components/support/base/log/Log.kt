// Stand-in for Mozilla Android Components support-base: mozilla.components.support.base.log.Log
// (with LogSink and the Android logcat sink).
package mozilla.components.support.base.log

/** Routes log lines to the registered sinks at or above [logLevel]. */
object Log {
    @JvmField
    @Volatile
    var logLevel: Priority = Priority.DEBUG

    private val sinks = java.util.concurrent.CopyOnWriteArrayList<LogSink>()

    @JvmStatic
    fun addSink(sink: LogSink) { sinks.add(sink) }

    @JvmStatic
    fun removeSink(sink: LogSink) { sinks.remove(sink) }

    @JvmStatic
    fun log(priority: Priority = Priority.DEBUG, tag: String? = null, throwable: Throwable? = null, message: String? = null) {
        if (priority.value >= logLevel.value) sinks.forEach { it.log(priority, tag, throwable, message) }
    }

    enum class Priority(val value: Int) {
        DEBUG(android.util.Log.DEBUG), INFO(android.util.Log.INFO), WARN(android.util.Log.WARN), ERROR(android.util.Log.ERROR)
    }
}

/** Where log lines go. */
interface LogSink {
    fun log(priority: Log.Priority = Log.Priority.DEBUG, tag: String? = null, throwable: Throwable? = null, message: String? = null)
}
