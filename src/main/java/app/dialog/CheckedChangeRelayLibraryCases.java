/*
 * Forwards each checked-state change to the listener stored in a ListenerHolder target, and does
 * nothing when that listener is null.
 */
package app.dialog;

import app.widget.ListenerHolder;

import android.view.KeyEvent;
import android.widget.CompoundButton;

/**
 * CheckedChangeRelay's forwarding mode (any mode but 0), a Material widget internal, split off; no
 * caller constructs it.
 */
public final class CheckedChangeRelayLibraryCases implements CompoundButton.OnCheckedChangeListener {

    /**
     * Stored but not used for dispatch: the switch below has only a default branch, so every mode
     * value, 0 included, forwards the same way.
     */
    public final int mode;
    public final KeyEvent.Callback target;

    public CheckedChangeRelayLibraryCases(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.mode) {
            default:
                // target must be a ListenerHolder, or this cast throws ClassCastException on the
                // first change.
                ListenerHolder listenerHolder = (ListenerHolder) this.target;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = listenerHolder.listener;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                    return;
                }
                return;
        }
    }
}
