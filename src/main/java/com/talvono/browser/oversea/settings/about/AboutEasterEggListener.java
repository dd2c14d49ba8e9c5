/*
 * Counts rapid taps: each click slides the fragment's clickTimes window left, stores the current
 * uptime at its end, and copies the device id once the oldest stored tap is recent enough.
 */
package com.talvono.browser.oversea.settings.about;

import android.os.SystemClock;
import android.view.View;


public final class AboutEasterEggListener implements View.OnClickListener {
    public final AboutFragment aboutFragment;

    public AboutEasterEggListener(AboutFragment aboutFragment) {
        this.aboutFragment = aboutFragment;
    }

    @Override
    public final void onClick(View view) {
        AboutFragment aboutFragment = this.aboutFragment;
        // Shift in the newest tap time; react only when all recorded taps fall within one second
        long[] clickTimes = aboutFragment.clickTimes;
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        long[] times = aboutFragment.clickTimes;
        times[times.length - 1] = SystemClock.uptimeMillis();
        // For an array of length n, times[0] is the tap n-1 taps back, so n taps inside 1000 ms
        // are needed. Every further fast tap triggers the copy again.
        if(SystemClock.uptimeMillis() - times[0] > 1000L) {
            return;
        }
        CopyDeviceIdKt.copyDeviceIdSafely(aboutFragment);
    }
}
