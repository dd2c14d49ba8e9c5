/*
 * Holds one result, published at most once under lock, plus listeners to run on completion.
 * TaskRunnable sets completed and result, wakes waiters, then calls notifyListeners under lock.
 */
package app.concurrent;

import app.executor.AsyncResult;
import app.executor.TaskListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class Task<TResult> extends AsyncResult<TResult> {
    public boolean completed;
    public TResult result;
    public final Object lock = new Object();
    public ArrayList<TaskListener> listeners = new ArrayList<>();

    // Runs every registered listener once, then drops the list.
    public final void notifyListeners() {
        // Listeners run in order on the calling thread. Checked exceptions are wrapped, and a
        // throwing listener skips the rest and leaves the list in place.
        synchronized (this.lock) {
            Iterator<TaskListener> it = this.listeners.iterator();
            while (it.hasNext()) {
                TaskListener listener = it.next();
                try {
                    listener.run();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            this.listeners = null;
        }
    }
}
