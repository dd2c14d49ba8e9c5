/*
 * A countdown that hides an OpenExternalAppTipsView once the given number of milliseconds has
 * elapsed.
 */
package app.ui.listener;

import android.os.CountDownTimer;

import com.talvono.browser.oversea.view.OpenExternalAppTipsView;

public final class OpenAppTipsTimer extends CountDownTimer {
    public final OpenExternalAppTipsView tipsView;

    public OpenAppTipsTimer(OpenExternalAppTipsView tipsView, long j) {
        // The timer ticks every 1000 ms, but onTick is empty, so only onFinish has any effect.
        super(j, 1000L);
        this.tipsView = tipsView;
    }

    @Override
    public final void onFinish() {
        // 8 is View.GONE.
        this.tipsView.setVisibility(8);
    }

    @Override
    public final void onTick(long j) {
    }
}
