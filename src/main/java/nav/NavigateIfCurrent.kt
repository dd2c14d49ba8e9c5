package nav

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import app.settings.provider.NavControllerKt

/** Navigates by [directions] only while the current destination is [id]; otherwise it logs and stays. */
fun NavController.navigateIfCurrent(@IdRes id: Int, directions: NavDirections, options: NavOptions? = null) {
    NavControllerKt.navigateIfCurrent(this, id, directions, options)
}
