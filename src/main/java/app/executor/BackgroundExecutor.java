/*
 * Holds one shared thread pool, created eagerly as the static instance, whose size limits come
 * from ThreadPools and whose idle threads, core ones included, end after one second.
 */
package app.executor;

import app.concurrent.ThreadPools;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {

    public static final BackgroundExecutor instance = new BackgroundExecutor();
    public final ThreadPoolExecutor executor;

    public BackgroundExecutor() {
        ThreadPools pools = ThreadPools.instance;
        this.executor = new ThreadPoolExecutor(
                ThreadPools.corePoolSize,
                ThreadPools.maxPoolSize,
                1L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>()
        );
        // Without this, idle core threads would stay alive; with it, every idle thread ends after
        // the one-second keep-alive.
        this.executor.allowCoreThreadTimeOut(true);
        ThreadPools.MainThreadExecutor mainThreadExecutor = pools.mainExecutor;
    }
}
