/*
 * Slides a snackbar's content frame vertically when it appears and when it disappears; bind checks
 * a layout before wrapping it.
 */
package app.di;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.ViewUtils;
import com.google.android.material.snackbar.ContentViewCallback;

public final class SnackbarContentCallback implements ContentViewCallback {
    public final FrameLayout layout;

    public SnackbarContentCallback(FrameLayout frameLayout) {
        this.layout = frameLayout;
    }

    public static SnackbarContentCallback bind(View view) {
        // The view must contain the required ImageView child, or a NullPointerException names the
        // missing resource.
        if (((ImageView) ViewUtils.findChildViewById(view, 2131296534)) != null) {
            return new SnackbarContentCallback((FrameLayout) view);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131296534)));
    }

    @Override
    public void animateContentOut(int delay, int duration) {
        this.layout.setTranslationY(0.0f);
        // On the way out the frame starts from 0 and slides down by its own height in 150 ms; the
        // given delay and duration are not used.
        this.layout.animate().translationY(this.layout.getHeight()).setDuration(150L).setStartDelay(0L);
    }

    @Override
    public void animateContentIn(int delay, int duration) {
        this.layout.setTranslationY(this.layout.getHeight());
        // On the way in the frame starts one height below and rises to 0 in 200 ms, after the
        // given delay.
        this.layout.animate().translationY(0.0f).setDuration(200L).setStartDelay(delay);
    }
}
