package app.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * Settings a page view outside the browser shares with it: text at 100% (the activity already
 * caps the font scale), no saved form data, and, from Android 10 on, pages drawn dark while
 * [context] is in night mode.
 */
@Suppress("DEPRECATION")
fun WebView.configureOptimizedSettings(context: Context) {
    settings.textZoom = 100
    settings.saveFormData = false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
        settings.forceDark = if (night) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
    }
}
