package app.binding

import android.widget.EditText
import android.widget.ImageView

/**
 * The views of the history and bookmark search field that its handlers reach: the clear button
 * (also read as [clearIcon]) and the text field (also read as [searchEdit]).
 */
class AppItemBinding {

    @JvmField
    var clearIcon: ImageView? = null

    @JvmField
    var searchEdit: EditText? = null

    var clearButton: ImageView
        get() = clearIcon!!
        set(value) {
            clearIcon = value
        }

    var editText: EditText
        get() = searchEdit!!
        set(value) {
            searchEdit = value
        }
}
