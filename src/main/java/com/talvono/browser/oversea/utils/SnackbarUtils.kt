package com.talvono.browser.oversea.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import app.di.CustomSnackbar
import com.google.android.material.snackbar.BaseTransientBottomBar
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object SnackbarUtils {

    /**
     * Shows [message] on the app's snackbar with an undo button titled [undoActionTitle]. Pressing
     * it runs [onUndo]; otherwise [operation] runs once the undo time is over and the snackbar is
     * dismissed (see [showUndoSnackbar]). The snackbar is returned so its owner can dismiss it early.
     */
    fun showUndoSnackbar(
        coroutineScope: CoroutineScope,
        container: View,
        message: String,
        undoActionTitle: String,
        onUndo: suspend () -> Unit,
        operation: suspend (Context) -> Unit,
        anchorView: View? = null,
    ): CustomSnackbar {
        val isUndoPressed = AtomicBoolean(false)
        // Indefinite: the undo timer below decides when it goes.
        val snackbar = CustomSnackbar.SnackbarBuilder.make(
            CustomSnackbar.FACTORY, container, BaseTransientBottomBar.LENGTH_INDEFINITE, 0
        )
        (snackbar.binding.clearStatement as TextView).text = message
        snackbar.showAction(undoActionTitle) {
            isUndoPressed.set(true)
            snackbar.dismiss()
            coroutineScope.launch { undoSnackbarAction(onUndo) }
            Unit
        }
        anchorView?.let { snackbar.setAnchorView(it) }
        snackbar.show()
        coroutineScope.launch {
            com.talvono.browser.oversea.utils.showUndoSnackbar(container, isUndoPressed, snackbar, operation)
        }
        return snackbar
    }
}
