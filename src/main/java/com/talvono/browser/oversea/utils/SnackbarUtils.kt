package com.talvono.browser.oversea.utils

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object SnackbarUtils {

    /**
     * Shows [message] with an undo action. Tapping undo runs [onUndo]; when the snackbar goes away
     * any other way, [operation] runs to make the change final. Both run in [coroutineScope].
     */
    fun showUndoSnackbar(
        coroutineScope: CoroutineScope,
        container: View,
        message: String,
        undoActionTitle: String,
        onUndo: suspend () -> Unit,
        operation: suspend () -> Unit,
        anchorView: View? = null,
    ): Snackbar {
        val snackbar = Snackbar.make(container, message, Snackbar.LENGTH_LONG)
            .setAction(undoActionTitle) { coroutineScope.launch { onUndo() } }
        anchorView?.let { snackbar.anchorView = it }
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                if (event != DISMISS_EVENT_ACTION) {
                    coroutineScope.launch { operation() }
                }
            }
        })
        snackbar.show()
        return snackbar
    }
}
