/*
 * Counts down for a ConfirmDialog: each tick writes the remaining seconds into the countdown view
 * through tickTextRes, and on finish it restores finishedTextRes and re-enables that view at full
 * opacity, undoing the dimmed state showIfAvailable set.
 */
package app.dialog;

import app.download.binding.ItemLayoutBinding;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public final class DialogCountdownTimer extends CountDownTimer {
    public final ConfirmDialog dialog;
    public final Context context;

    public DialogCountdownTimer(ConfirmDialog confirmDialog, Context context, long millisInFuture) {
        // The 1000 ms interval makes onTick fire about once per second.
        super(millisInFuture, 1000L);
        this.dialog = confirmDialog;
        this.context = context;
    }

    @Override
    public void onFinish() {
        ConfirmDialog confirmDialog = this.dialog;
        int textRes = confirmDialog.finishedTextRes;
        ItemLayoutBinding binding = confirmDialog.binding;
        // 0 keeps the text the last tick wrote.
        if (textRes != 0) {
            ((TextView) binding.dividerView).setText(textRes);
        }
        ((TextView) binding.dividerView).setEnabled(true);
        ((TextView) binding.dividerView).setAlpha(1.0f);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int textRes = this.dialog.tickTextRes;
        // The shown seconds round up: 4500 ms left shows 5, 5000 ms shows 5, and anything under 1000 ms
        // shows 1.
        if (textRes != 0) {
            ((TextView) this.dialog.binding.dividerView).setText(this.context.getString(textRes, Long.valueOf((millisUntilFinished + 999) / 1000)));
        }
    }
}
