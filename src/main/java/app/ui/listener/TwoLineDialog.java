/*
 * A dialog that, in onCreate, inflates its own layout, binds two text views, fills them from the
 * message and title fields, and pins the window to the top of the screen. The message and title
 * fields are copied into the views only once, in onCreate. They must therefore be set before the
 * dialog is created, and later changes to them do not appear.
 */
package app.ui.listener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import binding.DialogBinding;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import app.ui.sheet.MarginDialog;

public final class TwoLineDialog extends MarginDialog {
    public static final int defaultMode;
    public DialogBinding binding;
    public String message;
    public String title;

    static {
        defaultMode = 0;
    }

    public TwoLineDialog(Context context, int i) {
        super(context, i);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View root = getLayoutInflater().inflate(2131492940, null, false);
        // i tracks which view ID is being looked up, so the exception at the end can name the
        // first view that was missing.
        int i = 2131296627;
        TextView textView = (TextView) ViewBindings.findChildViewById(root, 2131296627);
        if (textView != null) {
            i = 2131297400;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(root, 2131297400);
            if (textView2 != null) {
                FrameLayout layout = (FrameLayout) root;
                this.binding = new DialogBinding(layout, textView, textView2);
                Intrinsics.checkNotNullExpressionValue(layout, "getRoot(...)");
                setContentView(layout);
                DialogBinding dialogBinding = this.binding;
                if (dialogBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextView) dialogBinding.messageView).setText(this.message);
                DialogBinding dialogBinding2 = this.binding;
                if (dialogBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((TextView) dialogBinding2.titleView).setText(this.title);
                Window window = getWindow();
                // Without a window, the dialog keeps its default placement.
                if (window != null) {
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    // Copying the current attributes first keeps every other window setting, so
                    // only gravity changes. 48 is Gravity.TOP.
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.gravity = 48;
                    window.setAttributes(layoutParams);
                    return;
                }
                return;
            }
        }
        // This is reached when a child view is missing. If the first lookup fails, i still holds
        // the first ID; if the second fails, i has already been switched to the second ID.
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
