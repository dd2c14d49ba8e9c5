/*
 * Touch listener that hides the keyboard for a BrowserSearchFragment's root view on any touch, the
 * same as BrowserTouchListener kind 0.
 */
package app.callback;

import android.view.MotionEvent;
import android.view.View;

import app.settings.provider.ActivityUtils;

import com.talvono.browser.oversea.search.BrowserSearchFragment;

public final class SearchTouchListener implements View.OnTouchListener {

    public final BrowserSearchFragment fragment;

    public SearchTouchListener(final BrowserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        View view1 = this.fragment.getView();
        if (view1 != null) {
            ActivityUtils.hideKeyboard(view1);
        }
        // Returning false leaves the touch unconsumed; without a root view the keyboard call is
        // skipped.
        return false;
    }
}
