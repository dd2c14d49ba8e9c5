package app.di

import android.content.Context
import com.talvono.browser.oversea.components.CrashReporter

/**
 * The reporters: the crash reporter is built on first use.
 */
class Analytics(private val context: Context) {

    @JvmField
    val crashReporter: Lazy<CrashReporter> = lazy { CrashReporter(context) }
}
