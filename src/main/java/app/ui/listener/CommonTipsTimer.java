/*
 * A countdown that hides a CommonBottomTipsView once the given number of milliseconds has elapsed.
 */
package app.ui.listener;

import android.os.CountDownTimer;

import com.talvono.browser.oversea.view.CommonBottomTipsView;

public final class CommonTipsTimer extends CountDownTimer {
    public final CommonBottomTipsView tipsView;

    public CommonTipsTimer(CommonBottomTipsView tipsView, long j) {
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
