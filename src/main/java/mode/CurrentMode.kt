package mode

import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.browser.browsingmode.BrowsingModeManager
import com.talvono.browser.oversea.home.Mode

/**
 * The home screen's view of the activity's browsing mode. [source] names the screen that asks
 * (1 = home); [dispatchModeChanges] receives the mode whenever [emitModeChanges] runs.
 */
class CurrentMode(
    private val browsingModeManager: BrowsingModeManager,
    val source: Int,
    private val dispatchModeChanges: (Mode) -> Unit,
) {
    fun getCurrentMode(): BrowsingMode = browsingModeManager.mode

    /** Hands the current mode to [dispatchModeChanges]. */
    fun emitModeChanges() {
        dispatchModeChanges(Mode.fromBrowsingMode(getCurrentMode()))
    }
}
