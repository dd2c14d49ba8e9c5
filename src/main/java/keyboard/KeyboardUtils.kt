package keyboard

import android.view.View
import mozilla.components.support.ktx.android.view.hideKeyboard

/** Hides the soft keyboard from a view's window. */
object KeyboardUtils {

    @JvmStatic
    fun hide(view: View) = view.hideKeyboard()

    @JvmStatic
    fun hideKeyboard(view: View) = view.hideKeyboard()
}
