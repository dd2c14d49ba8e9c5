/*
 * Builds a bottom-sheet dialog for adding a shortcut. The constructor inflates a layout and checks
 * that six child views exist. It stores five of them, with the root, in a DialogBinding, then sets
 * the title text, the hints of the URL and title inputs, and the two button listeners. Tapping the
 * cancel view only dismisses the dialog, while the confirm view gets a UiClickListener built with
 * this dialog.
 */
package app.torbetro;

import app.actions.UiClickListener;

import bindings.DialogBinding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.ui.sheet.MarginBottomSheetDialog;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.home.torbetro.AddShortcutCallback;
import com.talvono.browser.oversea.view.BrowserTextInputEditText;

public final class TorbeTroDialog extends MarginBottomSheetDialog {

    /**
     * Assigned only on the success path; every other path throws, so a constructed dialog always
     * has a binding.
     */
    public final DialogBinding binding;

    public AddShortcutCallback pagerAdapter;

    public TorbeTroDialog(final Context context) {
        super(context, R.style.BottomSheetDialog);
        // With a null root and attachToRoot false, the view is inflated unattached and set as the
        // content below.
        final View view = getLayoutInflater().inflate(2131492932, null, false);
        // Id reported when a required child view is missing
        int missingId = 2131296648;
        // The first lookup is only a presence check, and its view is not kept.
        if (ViewBindings.findChildViewById(view, 2131296648) != null) {
            missingId = 2131297010;
            final TextView cancelButton = (TextView) ViewBindings.findChildViewById(view, 2131297010);
            if (cancelButton != null) {
                missingId = 2131297080;
                final TextView confirmButton = (TextView) ViewBindings.findChildViewById(view, 2131297080);
                if (confirmButton != null) {
                    missingId = 2131297400;
                    final TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131297400);
                    if (titleView != null) {
                        missingId = 2131297403;
                        final BrowserTextInputEditText urlInput = (BrowserTextInputEditText) ViewBindings.findChildViewById(view, 2131297403);
                        if (urlInput != null) {
                            missingId = 2131297439;
                            final BrowserTextInputEditText titleInput = (BrowserTextInputEditText) ViewBindings.findChildViewById(view, 2131297439);
                            if (titleInput != null) {
                                // Requires the inflated root to be a ConstraintLayout.
                                final ConstraintLayout root = (ConstraintLayout) view;
                                this.binding = new DialogBinding(root, cancelButton, confirmButton, titleView, urlInput, titleInput);
                                setContentView(root);
                                titleView.setText(R.string.add_domain_dialog_title);
                                urlInput.setHint(R.string.add_url_domain_dialog_hint);
                                titleInput.setHint(R.string.add_title_domain_dialog_hint);
                                cancelButton.setOnClickListener(v -> dismiss());
                                confirmButton.setOnClickListener(new UiClickListener(16, this));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // At this point missingId names the first lookup that failed; for example, a missing URL
        // input reports the resource name of 2131297403.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
