package app.browser.fragments

import android.content.Context

/** The context and kind the browser page builds its AwesomeBarViewModel with (BrowserFragmentSessionSupplier kind 7). */
class ContextCallback(@JvmField val context: Context, @JvmField val kind: Int)
