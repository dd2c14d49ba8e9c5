/*
 * Finishes a toolbar slide to another tab. When the slide animation ends, it resets the content's
 * horizontal offset and selects the target tab. It then fades the tab preview out over the system
 * short animation time, and AnimatorCallbackAdapter type 0 hides the preview when the fade ends.
 */
package app.browser.fragments;

import android.animation.Animator;

import mozilla.components.browser.state.state.SessionState;

import com.talvono.browser.oversea.browser.ToolbarGestureHandler;

public final class ToolbarSlideListener implements Animator.AnimatorListener {
    public final ToolbarGestureHandler handler;
    public final SessionState tab;

    public ToolbarSlideListener(ToolbarGestureHandler handler, SessionState SessionStateEntry) {
        this.handler = handler;
        this.tab = SessionStateEntry;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ToolbarGestureHandler handlerObj = this.handler;
        // The content's offset goes back to zero before the tab is selected, so the new tab's
        // content is not drawn shifted.
        handlerObj.contentLayout.setTranslationX(0.0F);

        String sessionId = this.tab.getId();
        handlerObj.selectTabUseCase.invoke(sessionId);

        final int duration = handlerObj.activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // setListener replaces any earlier listener on the preview's shared ViewPropertyAnimator,
        // so only this fade's end handler runs.
        handlerObj.tabPreview.animate().alpha(0.0F).setDuration(duration).setListener(new AnimatorCallbackAdapter(0, handlerObj));
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
