/*
 * Window-insets listener for the feedback fragment. It sets the view's bottom padding from the
 * keyboard and navigation-bar insets plus a fixed extra amount, then asks the fragment to scroll
 * the focused input into view. The insets are returned unchanged.
 */
package app.feedback;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import kotlin.jvm.internal.Intrinsics;

import com.talvono.browser.oversea.settings.feedback.FeedbackFragment;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    /**
     * Pixels added below the larger inset, since setPadding takes pixels.
     */
    public final int extraPadding;
    public final FeedbackFragment fragment;

    public InsetsPaddingListener(int extraPadding, FeedbackFragment fragment) {
        this.extraPadding = extraPadding;
        this.fragment = fragment;
    }

    // Keeps the bottom of the view above the keyboard or the navigation bar.
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(view, "v");
        WindowInsetsCompat impl = insets;
        Insets imeInsets = impl.getInsets(8);
        Intrinsics.checkNotNullExpressionValue(imeInsets, "getInsets(...)");
        Insets navigationInsets = impl.getInsets(2);
        Intrinsics.checkNotNullExpressionValue(navigationInsets, "getInsets(...)");
        // Takes the larger inset, not the sum. Example: keyboard 800, nav bar 48 and extra 16 give
        // 816; with the keyboard hidden, 48 + 16 = 64.
        int bottomPadding = Math.max(imeInsets.bottom, navigationInsets.bottom) + this.extraPadding;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding);
        // Scrolling runs after the padding changes, so it measures against the new bottom edge.
        this.fragment.scrollToFocusedInput();
        // The insets are not consumed, so child views still receive them.
        return insets;
    }
}
