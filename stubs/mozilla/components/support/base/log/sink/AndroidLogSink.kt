// Stand-in for Mozilla Android Components support-base: mozilla.components.support.base.log.sink.AndroidLogSink.
package mozilla.components.support.base.log.sink

import mozilla.components.support.base.log.Log
import mozilla.components.support.base.log.LogSink

/** Writes log lines to logcat under [defaultTag] unless a line has its own tag. */
class AndroidLogSink(private val defaultTag: String = "App") : LogSink {
    override fun log(priority: Log.Priority, tag: String?, throwable: Throwable?, message: String?) {
        val text = listOfNotNull(message, throwable?.let { android.util.Log.getStackTraceString(it) }).joinToString("\n")
        android.util.Log.println(priority.value, tag ?: defaultTag, text)
    }
}
