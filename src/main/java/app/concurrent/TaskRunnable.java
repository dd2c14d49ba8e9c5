/*
 * Runnable whose id picks the work. Id 0 runs a Callable and completes the Task held by a
 * CompatDelegate. Any other id passes receiver and Unit.INSTANCE to argument's E method.
 */
package app.concurrent;

import app.bridge.CompatDelegate;

import app.util.Unit;

import java.util.concurrent.Callable;

import kotlinx.coroutines.e_2;

import s8.H_2;

public final class TaskRunnable implements Runnable {
    public final int id;
    public final Object receiver;
    public final Object argument;

    public TaskRunnable(Object receiver, int id, Object argument) {
        this.id = id;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                try {
                    CompatDelegate compatDelegate = (CompatDelegate) this.receiver;
                    // The Callable runs before the lock is taken, so a slow call does not hold the
                    // Task's lock.
                    Object call = ((Callable) this.argument).call();
                    Task downloadTask = (Task) compatDelegate.delegate;
                    synchronized (downloadTask.lock) {
                        // Only the first completion is stored; a later one finds completed true
                        // and is ignored.
                        if (!downloadTask.completed) {
                            downloadTask.completed = true;
                            downloadTask.result = call;
                            // Wakes threads waiting on lock before the listeners run.
                            downloadTask.lock.notifyAll();
                            downloadTask.notifyListeners();
                        }
                    }
                    return;
                } catch (Exception e) {
                    ((CompatDelegate) this.receiver).signalClose();
                    return;
                }
            default:
                ((e_2) this.argument).E((H_2) this.receiver, Unit.INSTANCE);
                return;
        }
    }
}
