package com.talvono.browser.oversea.ext

import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import app.settings.provider.SettingsProvider

/** Dark status bar icons on a light theme, light ones on a dark theme. */
fun Fragment.updateStatusBar() {
    val activity = activity ?: return
    val window = activity.window ?: return
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
        !SettingsProvider.isDarkMode(activity)
}
