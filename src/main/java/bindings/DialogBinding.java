/*
 * Holds the views of the add-shortcut dialog as public fields; the constructor only stores them,
 * so the caller finds each view, and getRoot hands back the root layout as ViewBinding requires.
 */
package bindings;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.view.BrowserTextInputEditText;

/** The views of dialog_add_shortcut, found by TorbeTroDialog. */
public final class DialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView cancelButton;
    public final TextView confirmButton;
    public final TextView titleView;
    public final BrowserTextInputEditText urlInput;
    public final BrowserTextInputEditText titleInput;

    /**
     * Takes the views as already found; nothing here checks them for null.
     */
    public DialogBinding(ConstraintLayout root, TextView cancelButton, TextView confirmButton, TextView titleView,
            BrowserTextInputEditText urlInput, BrowserTextInputEditText titleInput) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.titleView = titleView;
        this.urlInput = urlInput;
        this.titleInput = titleInput;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
