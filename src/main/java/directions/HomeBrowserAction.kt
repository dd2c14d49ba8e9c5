package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.talvono.browser.oversea.R

/**
 * Opens the browser from home, on the tab [activeSessionId] (the selected tab when null).
 * [fromExternal] tells the browser the page came from another app.
 */
data class HomeBrowserAction(
    val activeSessionId: String?,
    val fromExternal: Boolean,
) : NavDirections {

    override fun getActionId(): Int = R.id.action_homeFragment_to_browserFragment

    override fun getArguments(): Bundle = Bundle().apply {
        putString("activeSessionId", activeSessionId)
        putBoolean("fromExternal", fromExternal)
    }
}
