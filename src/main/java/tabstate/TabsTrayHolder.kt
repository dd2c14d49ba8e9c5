package tabstate

import androidx.fragment.app.Fragment

/** The tabs tray while it is open, null otherwise. */
object TabsTrayHolder {
    @JvmField
    var instance: Fragment? = null
}
