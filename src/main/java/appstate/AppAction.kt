package appstate

import com.talvono.browser.oversea.home.Mode
import mozilla.components.lib.state.Action

/**
 * What happens to the app as a whole.
 */
sealed class AppAction : Action {

    /** The home activity came to the foreground. */
    object Resumed : AppAction()

    /** The home screen switched between normal and private browsing. */
    data class ModeChange(val mode: Mode) : AppAction()
}
