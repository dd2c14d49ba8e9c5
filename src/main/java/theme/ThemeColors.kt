package theme

import com.talvono.browser.oversea.HomeActivity

/** Re-applies the host's theme colours (status bar icons for the browsing mode) when a screen shows. */
object ThemeColors {
    fun apply(activity: HomeActivity) {
        activity.themeManager.applyStatusBarTheme(activity)
    }
}
