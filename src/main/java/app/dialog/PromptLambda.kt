/*
 * Holds two actions in one Function1, and kind picks which one runs. Kind 0 fills a confirm dialog
 * with the bookmark-deletion title, the message held in target, and payload as its negative
 * action. Any other kind asks UpdateManager for the permissions passed in and reports the outcome
 * through the payload callback.
 */
package app.dialog

import app.update.UpdateManager
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.PermissionStatus

class PromptLambda(val target: Any, val kind: Int, val payload: Any) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (p1 as ConfirmDialog).setTitleRes(R.string.bookmark_confirm_deletion)
                (p1 as ConfirmDialog).setMessage((target as String))
                (p1 as ConfirmDialog).negativeAction = payload as () -> Unit
            }
            else -> {
                val permissions = p1 as Array<String>
                val updateManager = target as UpdateManager
                // When permission requests are not allowed, this returns without ever calling the
                // callback.
                if (updateManager.canRequestPermissions().not())
                    return
                val callback = payload as (PermissionStatus) -> Unit
                // An empty permission array is reported as ALLOW at once, and the launcher is not
                // started.
                if (permissions.size == 0) {
                    callback(PermissionStatus.ALLOW)
                } else {
                    // The callback is stored before launching so the launcher's result can reach
                    // it. If the launch throws, the callback gets REJECT and is then cleared.
                    updateManager.pendingCallback = callback
                    try {
                        updateManager.permissionLauncher.launch(permissions)
                    } catch (e: Exception) {
                        updateManager.logger.error("request permission launcher failed: ${e.message}", e)
                        updateManager.pendingCallback?.invoke(PermissionStatus.REJECT)
                        updateManager.clearPendingCallback()
                    }
                }
            }
        }
    }
}
