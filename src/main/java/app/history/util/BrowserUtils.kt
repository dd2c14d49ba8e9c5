package app.history.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

/** Screen helpers of the browser's activities. */
object BrowserUtils {

    /** Gives the activity's action bar an up button, for the screens that show a title. */
    @JvmStatic
    fun configureActionBar(activity: Activity) {
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
