package app.dialog;

import android.view.KeyEvent;
import android.widget.CompoundButton;

/**
 * Checkbox listener whose behaviour is chosen by mode. Mode 0 needs a ConfirmDialog as target and
 * any other mode needs a ListenerHolder, or the cast throws ClassCastException.
 * That forwarding mode now lives in CheckedChangeRelayLibraryCases; here other modes do nothing.
 */
public final class CheckedChangeRelay implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final KeyEvent.Callback target;

    public CheckedChangeRelay(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mode 0 updates the dialog's checked state; any other mode forwards to the holder's listener.
        switch (this.mode) {
            case 0:
                ((ConfirmDialog) this.target).setCheckedState(isChecked);
                return;
        }
    }
}
