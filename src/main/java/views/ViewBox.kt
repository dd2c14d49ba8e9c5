package views

import android.view.View
import androidx.viewbinding.ViewBinding

/** Binding of a layout that is one view: [view] is its root. */
class ViewBox(@JvmField val view: View) : ViewBinding {
    override fun getRoot(): View = view
}
