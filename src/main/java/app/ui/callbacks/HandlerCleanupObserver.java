/*
 * Lifecycle observer that cancels a scheduled task on destroy, so the task cannot run after its
 * owner is gone.
 */
package app.ui.callbacks;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.tasks.ScheduledTask;

public final class HandlerCleanupObserver implements LifecycleEventObserver {

    public final Handler handler;

    public final ScheduledTask task;

    public HandlerCleanupObserver(Handler handler, ScheduledTask task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        Handler handler = this.handler;
        // Other events are ignored; on destroy the pending task is removed before the observer
        // unregisters itself, so it acts once.
        if (event == Lifecycle.Event.ON_DESTROY) {
            handler.removeCallbacks(this.task);
            owner.getLifecycle().removeObserver(this);
        }
    }
}
