/*
 * Both overridden page callbacks clear the refresher's busy flag and ignore their int argument.
 */
package app.ui.callbacks;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final PagerHost.Refresher refresher;

    public PageChangeCallback(PagerHost.Refresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public final void a(int i) {
        this.refresher.setBusy(false);
    }

    @Override
    public final void c(int i) {
        this.refresher.setBusy(false);
    }
}
