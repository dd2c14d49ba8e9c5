package toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows [message] in a short toast. */
fun showToast(context: Context, @StringRes message: Int) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
