/*
 * When an animation finishes, hides the gesture handler's tab preview with GONE; start, cancel and
 * repeat do nothing.
 */
package app.browser.fragments;

import android.animation.Animator;
import android.view.View;

import com.talvono.browser.oversea.browser.ToolbarGestureHandler;

public final class ToolbarHideListener implements Animator.AnimatorListener {
    public final ToolbarGestureHandler handler;

    public ToolbarHideListener(ToolbarGestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android animators also call onAnimationEnd after onAnimationCancel, so a cancelled
        // animation still hides the preview.
        this.handler.tabPreview.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
