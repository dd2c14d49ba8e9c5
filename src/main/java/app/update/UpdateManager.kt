package app.update

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.talvono.browser.oversea.base.PermissionStatus
import mozilla.components.support.base.log.logger.Logger

/**
 * Asks the system for runtime permissions through [caller] (a fragment or an activity, which must
 * make this before it is started; [owner] is its lifecycle) and hands the answer to the callback stored in
 * [pendingCallback]: ALLOW when every permission was granted, else REJECT.
 */
class UpdateManager(caller: ActivityResultCaller, private val owner: LifecycleOwner) {

    val logger = Logger("UpdateManager")

    /** The callback of the request in flight; null when none is. */
    var pendingCallback: ((PermissionStatus) -> Unit)? = null

    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        caller.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val callback = pendingCallback
            clearPendingCallback()
            callback?.invoke(if (result.values.all { it }) PermissionStatus.ALLOW else PermissionStatus.REJECT)
        }

    /** A request can be launched only while the owner is alive (not yet destroyed). */
    fun canRequestPermissions(): Boolean =
        owner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)

    fun clearPendingCallback() {
        pendingCallback = null
    }
}
