package ui

import android.app.Activity

/**
 * The activity in the foreground, read and written under [lock].
 */
object ForegroundActivityHolder {

    @JvmField
    val lock = Any()

    @JvmField
    var activity: Activity? = null
}
