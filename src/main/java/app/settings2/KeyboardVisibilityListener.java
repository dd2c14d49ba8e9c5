/*
 * On each layout pass, measures how much of the view the visible window frame leaves uncovered at
 * the bottom and decides whether a soft keyboard is open. Heights no larger than the status and
 * navigation bars together become a shared baseline in KeyboardHeightHolder. Larger heights have
 * that baseline removed. The dialog fragment is dismissed once the keyboard has been seen open and
 * then closes.
 */
package app.settings2;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import android.app.Activity;

import com.talvono.browser.oversea.settings.feedback.ServiceInputDialogFragment;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;

    public final Activity host;

    public final ServiceInputDialogFragment dialogFragment;

    public KeyboardVisibilityListener(View view, Activity activityHost, ServiceInputDialogFragment serviceInputDialogFragment) {
        this.view = view;
        this.host = activityHost;
        this.dialogFragment = serviceInputDialogFragment;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        View view = this.view;
        view.getWindowVisibleDisplayFrame(rect);
        // Distance between the view's bottom and the visible frame's bottom; abs keeps it
        // non-negative whichever is lower.
        int hiddenHeight = Math.abs(view.getBottom() - rect.bottom);
        Activity activityHost = this.host;
        Resources resources = activityHost.getResources();
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Devices without the navigation bar dimension count it as 0.
        int navigationBarHeight = identifier != 0 ? resources.getDimensionPixelSize(identifier) : 0;
        Resources resources2 = activityHost.getResources();
        int systemBarsHeight = resources2.getDimensionPixelSize(resources2.getIdentifier("status_bar_height", "dimen", "android")) + navigationBarHeight;
        // A covered height within the system bars is remembered as the baseline, not as a keyboard.
        if (hiddenHeight <= systemBarsHeight) {
            KeyboardHeightHolder.keyboardOffset = hiddenHeight;
            hiddenHeight = 0;
        } else {
            // Example: status 60 plus navigation 120 gives a limit of 180; a pass with 120 stores
            // 120 as the baseline, and a later pass with 900 leaves 780, read as keyboard open.
            hiddenHeight -= KeyboardHeightHolder.keyboardOffset;
        }
        boolean keyboardVisible = hiddenHeight > 0;
        ServiceInputDialogFragment serviceInputDialogFragment = this.dialogFragment;
        // isLoading latches true on a visible keyboard; only after that does a hidden keyboard
        // call dismiss(), and only while isAdded() holds.
        if (keyboardVisible) {
            serviceInputDialogFragment.isLoading = true;
        }
        if (keyboardVisible || !serviceInputDialogFragment.isAdded() || !serviceInputDialogFragment.isLoading) {
            return;
        }
        serviceInputDialogFragment.dismiss();
    }
}
