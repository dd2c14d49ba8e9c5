package theme

import android.app.Activity
import android.content.res.Configuration
import androidx.core.view.WindowInsetsControllerCompat
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode

/**
 * Themes an activity for its browsing mode: private browsing takes the private theme. A change of
 * mode recreates the activity so the new theme applies.
 */
class ThemeManager(private var mode: BrowsingMode, private val activity: Activity) {

    var currentTheme: BrowsingMode
        get() = mode
        set(value) {
            if (value != mode) {
                mode = value
                activity.recreate()
            }
        }

    /** Must run before the activity inflates its views. */
    fun setActivityTheme(activity: Activity) {
        activity.setTheme(if (mode.isPrivate()) R.style.PrivateAppTheme else R.style.AppTheme)
    }

    /** Dark status bar icons in normal mode on a light configuration, light icons otherwise. */
    fun applyStatusBarTheme(activity: Activity) {
        val night = (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = !mode.isPrivate() && !night
    }
}
