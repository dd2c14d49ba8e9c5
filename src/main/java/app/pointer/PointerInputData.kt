package app.pointer

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The views of R.layout.dialog_service_input, the reply input sheet: the text field and its
 * submit button. ServiceInputDialogFragment looks them up and builds this.
 */
class PointerInputData(
    private val rootView: FrameLayout,
    @JvmField val editText: EditText,
    @JvmField val submitButton: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView
}
