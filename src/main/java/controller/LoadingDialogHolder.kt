/*
 * Creates one non-cancelable LoadingDialog per activity on the first show and reuses it, so
 * repeated show calls never stack dialogs. dismiss does nothing before that first show or while
 * the dialog is hidden.
 */
package controller

import android.app.Activity
import app.ui.listener.LoadingDialog

/**
 * One loading dialog for an activity, built on first show.
 */
class LoadingDialogHolder(private val activity: Activity) {

    private var dialog: LoadingDialog? = null

    fun show() {
        if (activity.isFinishing) return
        val current = dialog ?: LoadingDialog(activity, LoadingDialog.defaultMode).also {
            it.setCancelable(false)
            dialog = it
        }
        if (!current.isShowing) {
            current.show()
        }
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }
}
