/*
 * Runs an animation-end action chosen by an integer type code, with the receiver held as an
 * untyped target. Only type 0 does anything: when the animation ends, it hides the preview view
 * held by a ToolbarGestureHandler target. Start and cancel always fall through to
 * AnimatorListenerAdapter's empty defaults. An end callback for any other type throws
 * IllegalArgumentException.
 */
package app.browser.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.talvono.browser.oversea.browser.ToolbarGestureHandler;

import kotlin.jvm.internal.Intrinsics;

/**
 * The end of the tab preview's fade (type 0, target a ToolbarGestureHandler) hides the preview. The library's own
 * types live in AnimatorCallbackAdapterLibraryCases.
 */
public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {

    public final int underlyingType;
    /**
     * Untyped receiver. For type 0 it must be a ToolbarGestureHandler, or the cast in
     * onAnimationEnd fails with ClassCastException.
     */
    public final Object target;

    public AnimatorCallbackAdapter(int typeIndex, Object receiver) {
        this.underlyingType = typeIndex;
        this.target = receiver;
    }


    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.underlyingType) {
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.underlyingType) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                ToolbarGestureHandler handler = (ToolbarGestureHandler) this.target;
                // GONE also removes the preview from layout, so it no longer takes space under the
                // content.
                handler.tabPreview.setVisibility(View.GONE);
                return;
            default:
                // An unknown type code throws here instead of ending the animation silently.
                throw new IllegalArgumentException("type " + this.underlyingType);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.underlyingType) {
            default:
                super.onAnimationStart(animator);
        }
    }
}
