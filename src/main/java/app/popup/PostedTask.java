package app.popup;

import android.view.Gravity;
import android.widget.TextView;

import app.dialog.ConfirmDialog;

/**
 * Work posted to a view's queue, so it runs once the view is laid out; kind picks it: 10 centres a
 * ConfirmDialog's message while it fits on one line and aligns it to the start when it wraps.
 */
public final class PostedTask implements Runnable {

    public final int kind;
    public final Object target;

    public PostedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind != 10) {
            throw new IllegalArgumentException("PostedTask kind " + kind);
        }
        TextView message = ((ConfirmDialog) target).binding.titleView;
        message.setGravity(message.getLineCount() > 1 ? Gravity.START : Gravity.CENTER_HORIZONTAL);
    }
}
