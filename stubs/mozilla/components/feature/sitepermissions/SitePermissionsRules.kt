// Stand-in for Mozilla Android Components feature-sitepermissions: mozilla.components.feature.sitepermissions.SitePermissionsRules.
package mozilla.components.feature.sitepermissions

import mozilla.components.concept.engine.permission.Permission
import mozilla.components.concept.engine.permission.PermissionRequest
import mozilla.components.concept.engine.permission.SitePermissions

/** What to do with a permission request by default, per kind of permission. */
data class SitePermissionsRules(
    val camera: Action,
    val location: Action,
    val notification: Action,
    val microphone: Action,
    val autoplayAudible: AutoplayAction,
    val autoplayInaudible: AutoplayAction,
    val persistentStorage: Action,
    val mediaKeySystemAccess: Action,
    val crossOriginStorageAccess: Action,
) {
    enum class Action {
        ALLOWED, BLOCKED, ASK_TO_ALLOW;

        fun toStatus(): SitePermissions.Status = when (this) {
            ALLOWED -> SitePermissions.Status.ALLOWED
            BLOCKED -> SitePermissions.Status.BLOCKED
            ASK_TO_ALLOW -> SitePermissions.Status.NO_DECISION
        }
    }

    enum class AutoplayAction {
        ALLOWED, BLOCKED;

        fun toAction(): Action = if (this == ALLOWED) Action.ALLOWED else Action.BLOCKED
    }

    /** The rule for a request: the strictest rule of the permissions it asks for. */
    fun getActionFrom(request: PermissionRequest): Action {
        val actions = request.permissions.map { getActionFor(it) }
        return when {
            actions.isEmpty() -> Action.ASK_TO_ALLOW
            actions.contains(Action.BLOCKED) -> Action.BLOCKED
            actions.contains(Action.ASK_TO_ALLOW) -> Action.ASK_TO_ALLOW
            else -> Action.ALLOWED
        }
    }

    /**
     * No branch returns crossOriginStorageAccess, so this stub never reads that rule, and every
     * permission not listed gets ASK_TO_ALLOW. The library applies crossOriginStorageAccess to
     * cross-origin storage access requests.
     */
    private fun getActionFor(permission: Permission): Action = when (permission) {
        is Permission.ContentGeoLocation, is Permission.AppLocationCoarse, is Permission.AppLocationFine -> location
        is Permission.ContentNotification -> notification
        is Permission.ContentAudioCapture, is Permission.ContentAudioMicrophone, is Permission.AppAudio -> microphone
        is Permission.ContentVideoCamera, is Permission.ContentVideoCapture, is Permission.AppCamera -> camera
        is Permission.ContentAutoPlayAudible -> autoplayAudible.toAction()
        is Permission.ContentAutoPlayInaudible -> autoplayInaudible.toAction()
        is Permission.ContentPersistentStorage -> persistentStorage
        is Permission.ContentMediaKeySystemAccess -> mediaKeySystemAccess
        else -> Action.ASK_TO_ALLOW
    }
}
