/*
 * Acts as a single AnimatorListenerAdapter that routes start, end and cancel events to one target,
 * with underlyingType choosing how. It can forward them to a ListenerHolder's callbacks or to an
 * AnimationEndAction, clear state on a BottomAppBar, or settle a SmartRefreshLayout's refresh
 * state once its animation ends. Types without their own handling in a callback fall back to the
 * adapter's default.
 */
package app.browser.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.animation.ListenerCallback;
import app.animation.ListenerHolder;
import app.transition.AnimationEndAction;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.util.ArrayList;
import java.util.List;

/**
 * Library internals split from AnimatorCallbackAdapter: type 1 is AnimatedVectorDrawableCompat's listener (its
 * animation callbacks), 2 ViewPropertyAnimatorCompat's (a ViewPropertyAnimatorListener), 3 Material's BottomAppBar and
 * any other SmartRefreshLayout's own end-of-animation state handling. No caller of the app builds these types.
 *
 * One listener whose behaviour depends on underlyingType. 0 expects a ToolbarGestureHandler, 1 a
 * ListenerHolder, 2 an AnimationEndAction and 3 a BottomAppBar. Any other value expects a
 * SmartRefreshLayout. A target of the wrong type fails the cast with ClassCastException.
 */
public final class AnimatorCallbackAdapterLibraryCases extends AnimatorListenerAdapter {

    public final int underlyingType;
    public final Object target;

    public AnimatorCallbackAdapterLibraryCases(int typeIndex, Object receiver) {
        this.underlyingType = typeIndex;
        this.target = receiver;
    }

    /**
     * Fixes the type at 2 and stores only the callback; view is not kept.
     */
    public AnimatorCallbackAdapterLibraryCases(AnimationEndAction callback, View view) {
        this.underlyingType = 2;
        this.target = callback;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only type 2 reacts to cancellation. Every other type uses the adapter default.
        switch (this.underlyingType) {
            case 2:
                ((AnimationEndAction) this.target).onCancel();
                return;
            default:
                super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.underlyingType) {
            case 1:
                ListenerHolder holder = (ListenerHolder) this.target;
                // The loop runs over a copy, so a callback that adds or removes listeners during
                // it does not disturb the iteration.
                List<ListenerCallback> listeners = new ArrayList(holder.listeners);
                int count = listeners.size();
                for (int i = 0; i < count; ++i) {
                    ListenerCallback cb = (ListenerCallback) listeners.get(i);
                    cb.onAnimationEnd(holder);
                }
                return;
            case 2:
                AnimationEndAction actionObj = (AnimationEndAction) this.target;
                actionObj.onEnd();
                return;
            case 3:
                BottomAppBar bar = (BottomAppBar) this.target;
                bar.getClass();
                bar.V = null;
                return;
            default:
                // case 4
                if (animator != null && animator.getDuration() == 0L) {
                    return;
                }
                SmartRefreshLayout layout = (SmartRefreshLayout) this.target;
                layout.X0 = null;

                // If b is 0 and the current state is not None and has neither flag e nor flag d,
                // the layout is moved to None and the vice-state sync below is skipped.
                if (layout.b == 0) {
                    RefreshState cur = layout.L0;
                    RefreshState idle = RefreshState.None;
                    if (cur != idle && !cur.e && !cur.d) {
                        layout.r(idle);
                        return;
                    }
                }

                RefreshState mid = layout.L0;
                RefreshState target = layout.M0;
                // Otherwise the vice state is brought in line with L0 whenever it differs from M0.
                if (mid != target) {
                    layout.setViceState(layout.L0);
                }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Start events mirror the end handling for types 1 and 2; type 3 does nothing, and the
        // rest use the default.
        switch (this.underlyingType) {
            case 1:
                ListenerHolder holder = (ListenerHolder) this.target;
                List<ListenerCallback> listeners = new ArrayList(holder.listeners);
                int count = listeners.size();
                for (int i = 0; i < count; ++i) {
                    ListenerCallback cb = (ListenerCallback) listeners.get(i);
                    cb.onAnimationStart(holder);
                }
                return;
            case 2:
                AnimationEndAction actionObj = (AnimationEndAction) this.target;
                actionObj.onStart();
                return;
            case 3:
                ((BottomAppBar) this.target).getClass();
                return;
            default:
                super.onAnimationStart(animator);
        }
    }
}
