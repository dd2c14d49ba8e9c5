/*
 * Cancels a dialog's countdown timer on dismiss, but only when countdownSeconds is positive, so a
 * dialog without a countdown never builds the lazy timer just to cancel it.
 */
package app.dialog;

import android.content.DialogInterface;

public final class CancelOnDismissListener implements DialogInterface.OnDismissListener {

    public final ConfirmDialog dialog;

    public CancelOnDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ConfirmDialog dialog = this.dialog;
        if (dialog.countdownSeconds > 0) {
            ((DialogCountdownTimer) dialog.countdownTimer.getValue()).cancel();
        }
    }
}
