package controller

import android.widget.Toast
import app.settings.provider.components
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode

/**
 * Switches the home activity between normal and private tabs: the mode changes and the most
 * recent tab of that mode, if any, is selected.
 */
class BrowsingTabsManager(private val activity: HomeActivity) {

    fun switchTo(isPrivate: Boolean, showToast: Boolean) {
        activity.browsingModeManager.mode = BrowsingMode.fromBoolean(isPrivate)
        val components = activity.components
        val tab = components.core.store.state.tabs.lastOrNull { it.content.private == isPrivate }
        if (tab != null) {
            components.useCases.tabsUseCases.selectTab(tab.id)
        }
        if (showToast) {
            val message = if (isPrivate) R.string.switched_to_private_browsing else R.string.switched_to_normal_browsing
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }
}
