package extensions

import android.content.Context
import androidx.annotation.StringRes

/** The preference key kept in the string resource [resourceId]. */
fun Context.getKeyInSettings2(@StringRes resourceId: Int): String = getString(resourceId)
