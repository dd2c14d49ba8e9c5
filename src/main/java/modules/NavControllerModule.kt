/*
 * Registers one destination listener with the nav controller when the activity's lifecycle reaches
 * created, and removes that same instance on destroy, so the listener, which holds the activity,
 * does not stay on the controller afterwards.
 */
package modules

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import mozilla.components.support.base.log.logger.Logger

/**
 * Logs each screen the home activity's navigation shows, while the activity exists.
 */
class NavControllerModule(
    private val activity: Activity,
    private val navController: NavController,
) : HomeModule {

    private val logger = Logger("NavControllerModule")

    /**
     * Each line names the activity's class and the destination's label, or its numeric id when the
     * label is null.
     */
    private val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
        logger.info("${activity.javaClass.simpleName} destination:${destination.label ?: destination.id}")
    }

    override fun onCreate(owner: LifecycleOwner) {
        navController.addOnDestinationChangedListener(listener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        navController.removeOnDestinationChangedListener(listener)
    }
}
