/*
 * Picks its insets behavior by kind. Kind 0 re-runs SitePermissionDialog.sizeAsSquare on the view
 * on every insets pass and returns the insets untouched. Any other kind treats owner as an
 * Activity and changes that activity's window inset controller when type 1 insets are visible.
 */
package app.browser.dispatch

import android.app.Activity
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class ActionDispatcher(val kind: Int, val owner: Any) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> {
                SitePermissionDialog.sizeAsSquare(view)
                return windowInsets
            }

            else -> {
                // For every non-zero kind, owner must be an Activity, or this cast throws
                // ClassCastException.
                val activity = owner as Activity
                if (windowInsets.isVisible(1)) {
                    val window = activity.window
                    val decorView = window.decorView

                    val insetsController = window.insetsController
                    insetsController!!.hide(7)
                    insetsController.systemBarsBehavior = 2
                }
                // Unlike kind 0, this branch hands the insets to ViewCompat's default handling, so
                // the view still consumes them normally.
                return ViewCompat.onApplyWindowInsets(view, windowInsets)
            }
        }
    }
}
