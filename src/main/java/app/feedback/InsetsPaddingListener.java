package app.feedback;

import android.view.View;

import app.graphics.InsetValues;
import app.insets.InsetsListener;
import app.insets.WindowInsetsState;
import kotlin.jvm.internal.Intrinsics;

import com.talvono.browser.oversea.settings.feedback.FeedbackFragment;

public final class InsetsPaddingListener implements InsetsListener {
    public final int extraPadding;
    public final FeedbackFragment fragment;

    public InsetsPaddingListener(int extraPadding, FeedbackFragment fragment) {
        this.extraPadding = extraPadding;
        this.fragment = fragment;
    }

    // Keeps the bottom of the view above the keyboard or the navigation bar.
    @Override
    public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        Intrinsics.checkNotNullParameter(view, "v");
        WindowInsetsState.Impl impl = insets.impl;
        InsetValues imeInsets = impl.getInsets(8);
        Intrinsics.checkNotNullExpressionValue(imeInsets, "getInsets(...)");
        InsetValues navigationInsets = impl.getInsets(2);
        Intrinsics.checkNotNullExpressionValue(navigationInsets, "getInsets(...)");
        // Uses the larger of the two insets, not their sum. For example, keyboard 800, navigation
        // bar 48 and extra 16 give 816.
        int bottomPadding = Math.max(imeInsets.bottom, navigationInsets.bottom) + this.extraPadding;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding);
        // This runs after the padding change, so the scroll accounts for the reduced visible area.
        this.fragment.scrollToFocusedInput();
        return insets;
    }
}
