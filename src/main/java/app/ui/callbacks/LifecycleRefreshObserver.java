/*
 * Clears the refresher's busy flag on every lifecycle event, whatever the event is.
 */
package app.ui.callbacks;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleRefreshObserver implements LifecycleEventObserver {

    public final PagerHost.Refresher refresher;

    public LifecycleRefreshObserver(PagerHost.Refresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        this.refresher.setBusy(false);
    }
}
