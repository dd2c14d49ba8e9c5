/*
 * Sizes thread pools from the processor count and offers an executor that runs work on the Android
 * main thread.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ThreadPools {
    public static final ThreadPools INSTANCE = new ThreadPools();
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;
    public final MainThreadExecutor mainExecutor;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // With 4 processors, CORE_POOL_SIZE is 5 and MAX_POOL_SIZE is 9.
        CORE_POOL_SIZE = availableProcessors + 1;
        MAX_POOL_SIZE = availableProcessors * 2 + 1;
    }

    // Posts every command to the main thread.
    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            // A new Handler is made for each call, and post queues the command, so it runs later
            // even when called on the main thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }

    public ThreadPools() {
        this.mainExecutor = new MainThreadExecutor();
    }
}
