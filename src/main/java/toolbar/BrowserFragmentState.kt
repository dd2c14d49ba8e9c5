package toolbar

import mozilla.components.lib.state.Action
import mozilla.components.lib.state.State

/**
 * The browser screen's own state: whether the page is shown full screen or in picture-in-picture.
 */
data class BrowserFragmentState(
    val isFullScreen: Boolean = false,
    val isInPipMode: Boolean = false,
) : State {
    /** The bottom bar shows unless the page is full screen or in picture-in-picture. */
    val isBottomBarVisible: Boolean get() = !isFullScreen && !isInPipMode
}

/**
 * What the browser screen can be told.
 */
sealed class BrowserFragmentAction : Action {
    data class FullScreenChanged(val isFullScreen: Boolean) : BrowserFragmentAction()
    data class PictureInPictureChanged(val isInPipMode: Boolean) : BrowserFragmentAction()
}

/**
 * Folds [action] into [state].
 */
fun browserStateReducer(state: BrowserFragmentState, action: BrowserFragmentAction): BrowserFragmentState =
    when (action) {
        is BrowserFragmentAction.FullScreenChanged -> state.copy(isFullScreen = action.isFullScreen)
        is BrowserFragmentAction.PictureInPictureChanged -> state.copy(isInPipMode = action.isInPipMode)
    }
