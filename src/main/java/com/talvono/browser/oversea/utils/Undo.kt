/*
 * Waits out the undo snackbar, then dismisses it and runs onTimeout unless the shared flag shows
 * undo was pressed.
 */
package com.talvono.browser.oversea.utils

import android.content.Context
import android.view.View
import app.settings.provider.settings
import kotlinx.coroutines.delay
import app.di.CustomSnackbar
import java.util.concurrent.atomic.AtomicBoolean

suspend fun showUndoSnackbar(
    rootView: View,
    isUndoPressed: AtomicBoolean,
    customSnackbar: CustomSnackbar,
    onTimeout: suspend (Context) -> Unit
) {
    delay(
        if (rootView.context.settings().showLongUndo()) {
            15000L
        } else {
            3000L
        },
    )

    // The flag is read only once, after the delay, so an undo pressed at any time before then
    // skips onTimeout.
    if (!isUndoPressed.get()) {
        customSnackbar.dismiss(3)
        onTimeout(rootView.context)
    }
}

suspend fun undoSnackbarAction(action: suspend () -> Unit) {
    action()
}
