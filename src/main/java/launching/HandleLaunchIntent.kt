package launching

import android.content.Intent
import com.talvono.browser.oversea.HomeActivity
import mozilla.components.support.utils.SafeIntent

/**
 * A launch from the app's icon: home is already shown, so nothing is left to do and true is
 * returned. Any other launch (a link or share handed over by the intent receiver, an action)
 * returns false and goes to the activity's intent processors.
 */
fun handleLaunchIntent(activity: HomeActivity, intent: Intent): Boolean {
    val safeIntent = SafeIntent(intent)
    val fromLauncher = safeIntent.action == Intent.ACTION_MAIN && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
    if (!fromLauncher || safeIntent.getBooleanExtra("open_to_browser", false)) {
        return false
    }
    return true
}
