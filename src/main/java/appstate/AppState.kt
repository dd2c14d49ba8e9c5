package appstate

import com.talvono.browser.oversea.home.Mode
import mozilla.components.lib.state.State

/**
 * The app's state: the home screen's browsing mode and how many times the home activity has been
 * resumed in this process.
 */
data class AppState(
    val mode: Mode = Mode.Normal,
    val resumedCount: Int = 0,
) : State

/** Applies [action] to [state]. */
fun appStateReducer(state: AppState, action: AppAction): AppState = when (action) {
    is AppAction.Resumed -> state.copy(resumedCount = state.resumedCount + 1)
    is AppAction.ModeChange -> state.copy(mode = action.mode)
}
