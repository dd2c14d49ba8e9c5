/*
 * Touch listener whose kind picks the behaviour. Kind 0 hides the keyboard for a
 * BrowserSearchFragment's root view, any kind other than 0 or 1 does the same for an
 * AppSearchFragment, and kind 1 feeds finger-up events to a TapHandler for repeat-tap tracking.
 * Every branch returns false, so the event stays unconsumed and the view still handles it.
 */
package app.callback;

import android.view.MotionEvent;
import android.view.View;

import app.animation.TapHandler;
import app.settings.provider.ActivityUtils;

import com.talvono.browser.oversea.appsearch.AppSearchFragment;
import com.talvono.browser.oversea.search.BrowserSearchFragment;

public final class BrowserTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    /**
     * target is cast to the type its kind expects, so a mismatched pair throws ClassCastException
     * on the first touch.
     */
    public BrowserTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0: {
                View view1 = ((BrowserSearchFragment) target).getView();
                if (view1 != null) {
                    ActivityUtils.hideKeyboard(view1);
                }
                return false;
            }
            case 1: {
                TapHandler tapHandler = (TapHandler) target;
                // getClass only acts as a null check: a null target throws NullPointerException
                // here.
                tapHandler.getClass();
                // Action 1 is ACTION_UP, so only lifting the finger counts as a tap.
                if (motionEvent.getAction() == 1) {
                    long elapsed = System.currentTimeMillis() - tapHandler.lastTapTime;
                    // A tap more than 300 ms after the previous one is not a repeat tap
                    boolean outsideWindow = elapsed < 0 || elapsed > 300;
                    if (outsideWindow) {
                        // doubleTap is cleared before onTap and set after it, so onTap sees true
                        // only when the previous tap came within 300 ms; a negative gap from a
                        // clock change also counts as outside.
                        tapHandler.doubleTap = false;
                    }

                    tapHandler.onTap();
                    tapHandler.doubleTap = true;
                    tapHandler.lastTapTime = System.currentTimeMillis();
                    return false;
                }
                return false;
            }
            default: {
                View view1 = ((AppSearchFragment) target).getView();
                if (view1 != null) {
                    ActivityUtils.hideKeyboard(view1);
                }
                return false;
            }
        }
    }
}
