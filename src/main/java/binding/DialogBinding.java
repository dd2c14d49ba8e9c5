package binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** The views of the two-line top dialog (app.ui.listener.TwoLineDialog): its frame, the message line and the title line. */
public final class DialogBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView messageView;
    public final TextView titleView;

    public DialogBinding(FrameLayout rootView, TextView messageView, TextView titleView) {
        this.rootView = rootView;
        this.messageView = messageView;
        this.titleView = titleView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
