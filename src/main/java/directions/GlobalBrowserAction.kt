package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.talvono.browser.oversea.R

/**
 * Opens the browser from any screen, on the tab [activeSessionId] (the selected tab when null).
 * [fromExternal] tells the browser the page came from another app.
 */
data class GlobalBrowserAction(
    val activeSessionId: String?,
    val fromExternal: Boolean,
) : NavDirections {

    override fun getActionId(): Int = R.id.action_global_browser

    override fun getArguments(): Bundle = Bundle().apply {
        putString("activeSessionId", activeSessionId)
        putBoolean("fromExternal", fromExternal)
    }
}
