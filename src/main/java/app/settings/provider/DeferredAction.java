/*
 * Runnable whose mode picks one of two actions: mode 0 widens the target view's touch area by
 * amount pixels on every side and installs it as the touch delegate of the view in extra; any
 * other mode reports connectTrialEnd to the target download task's listener, passing amount and
 * extra as a map.
 */
package app.settings.provider;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import java.util.Map;

public final class DeferredAction implements java.lang.Runnable {
    public final int mode;
    public final Object target;
    public final int amount;
    public final Object extra;

    public DeferredAction(int amount, int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.amount = amount;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Rect rect = new Rect();
                View view = (View) target;
                view.getHitRect(rect);
                // A negative inset grows the rect, e.g. amount 10 turns a 0..100 hit rect into
                // -10..110.
                int inset = -amount;
                rect.inset(inset, inset);
                TouchDelegate touchDelegate = new TouchDelegate(rect, view);
                ((View) extra).setTouchDelegate(touchDelegate);
                return;
            default:
                com.liulishuo.okdownload.DownloadTask host = (com.liulishuo.okdownload.DownloadTask) target;
                host.getListener().connectTrialEnd(host, amount, (Map) extra);
                return;
        }
    }

}
