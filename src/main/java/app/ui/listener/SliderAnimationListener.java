/*
 * An animator update listener that drives an InputEnhanceSliderView's width from a ValueAnimator's
 * float value. On each frame it notifies the slider's onWidthChange callback. It calls
 * onWidthReached when the value equals the slider's targetWidth.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.talvono.browser.oversea.view.InputEnhanceSliderView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class SliderAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final InputEnhanceSliderView slider;

    public SliderAnimationListener(InputEnhanceSliderView slider) {
        this.slider = slider;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = InputEnhanceSliderView.defaultMode;
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        InputEnhanceSliderView inputEnhanceSliderView = this.slider;
        ViewGroup.LayoutParams layoutParams = inputEnhanceSliderView.getLayoutParams();
        Object animatedValue = valueAnimator.getAnimatedValue();
        // Animated values that are not Float, such as those from an int animator, are ignored
        // completely, so neither callback fires.
        if (!(animatedValue instanceof Float)) {
            return;
        }
        // The float is truncated toward zero; for example, 120.9 gives a width of 120.
        layoutParams.width = (int) ((Number) animatedValue).floatValue();
        inputEnhanceSliderView.setLayoutParams(layoutParams);
        Function0<Unit> widthListener = inputEnhanceSliderView.onWidthChange;
        if (widthListener != null) {
            widthListener.invoke();
        }
        // This compares the untruncated animated value with exact float equality, so
        // onWidthReached fires only on a frame whose value is exactly targetWidth.
        if (((Number) animatedValue).floatValue() == inputEnhanceSliderView.targetWidth) {
            Function0<Unit> reachedListener = inputEnhanceSliderView.onWidthReached;
            if (reachedListener != null) {
                reachedListener.invoke();
            }
        }
    }
}
