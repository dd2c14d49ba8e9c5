/*
 * Focus listener whose behaviour is picked by listenerType. Type 0 asks a FeedbackFragment to
 * scroll to the focused input when focus is gained. Any other type treats the target as a
 * FindInPageBar and hides the keyboard from its query field when focus is lost. The target is cast
 * only when an event arrives, so a mismatched type and target fails then.
 */
package app.feedback;

import android.view.View;

import mozilla.components.support.ktx.android.view.ViewKt;
import kotlin.jvm.internal.Intrinsics;

import com.talvono.browser.oversea.settings.feedback.FeedbackFragment;

import mozilla.components.feature.findinpage.view.FindInPageBar;

// Shared by the feedback form (type 0) and the find-in-page bar.
public final class FocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Any value other than 0 selects the find-in-page branch.
     */
    public final int listenerType;
    public final Object target;

    public FocusChangeListener(int listenerType, Object target) {
        this.listenerType = listenerType;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Object target = this.target;
        switch (this.listenerType) {
            case 0:
                if (hasFocus) {
                    ((FeedbackFragment) target).scrollToFocusedInput();
                    return;
                }
                return;
            default:
                // Throws ClassCastException if a non-zero type was paired with a target that is
                // not a FindInPageBar.
                FindInPageBar findInPageBar = (FindInPageBar) target;
                Intrinsics.checkNotNullParameter(findInPageBar, "this$0");
                if (!hasFocus) {
                    ViewKt.hideKeyboard(findInPageBar.getQueryEditText());
                    return;
                }
                return;
        }
    }
}
