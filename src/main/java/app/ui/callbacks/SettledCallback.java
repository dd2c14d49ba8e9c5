/*
 * Marks the refresher busy on every change, the opposite of the page and lifecycle callbacks that
 * clear it.
 */
package app.ui.callbacks;

public final class SettledCallback extends PagerHost.Listener {

    public final PagerHost.Refresher refresher;

    public SettledCallback(PagerHost.Refresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public final void onChanged() {
        this.refresher.setBusy(true);
    }
}
