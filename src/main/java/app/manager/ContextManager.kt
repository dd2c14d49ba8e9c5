package app.manager

import android.content.Context

/**
 * The one holder of the application context, made on first use (see `app.common.ServiceProvider`
 * kind 3) and kept in [instance].
 */
class ContextManager(context: Context) {

    val context: Context = context.applicationContext

    companion object {
        @JvmField
        var instance: ContextManager? = null
    }
}
