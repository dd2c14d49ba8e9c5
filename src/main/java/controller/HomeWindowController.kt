package controller

import android.view.View
import androidx.core.view.ViewCompat

/**
 * The home activity's window root: the view that gets touches first and the system-bar insets.
 */
class HomeWindowController(private val root: View) {

    /** The view screens attach their insets listener to. */
    val dispatchTouchEventView: View
        get() = root

    /** Sends the window insets through the root again, after the toolbar appeared. */
    fun applyWindowInsets() {
        ViewCompat.requestApplyInsets(root)
    }
}
