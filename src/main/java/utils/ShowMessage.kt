package utils

import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** Shows the string [message] briefly over [fragment]'s screen, while the fragment is attached. */
fun showMessage(@StringRes message: Int, fragment: Fragment) {
    val context = fragment.context ?: return
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
