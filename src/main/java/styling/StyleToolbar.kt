package styling

import androidx.appcompat.app.AppCompatActivity

/**
 * Styles the navigation toolbar once it is the action bar: an up arrow and no shadow.
 */
fun styleToolbar(activity: AppCompatActivity) {
    activity.supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        elevation = 0f
    }
}
