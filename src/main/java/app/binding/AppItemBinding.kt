package app.binding

import android.widget.EditText
import android.widget.ImageView

/**
 * The views of the history and bookmark search field that its handlers reach: the clear button
 * (also read as [clearIcon]) and the text field (also read as [searchEdit]). Each is a public field
 * for the Java handlers.
 */
class AppItemBinding {

    lateinit var clearButton: ImageView

    lateinit var clearIcon: ImageView

    lateinit var editText: EditText

    lateinit var searchEdit: EditText
}
