// Stand-in for Mozilla Android Components support-ktx: mozilla.components.support.ktx.android.view (ViewKt).
@file:JvmName("ViewKt")

package mozilla.components.support.ktx.android.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows the soft keyboard for this view (focusing it first). */
fun View.showKeyboard(flags: Int = InputMethodManager.SHOW_IMPLICIT) {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, flags)
}

/** Hides the soft keyboard shown for this view's window. */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}
