package coroutine.semaphore;

import markers.Marker;

/**
 * Mutex (Mutual Exclusion) 的工厂文件，不包含业务类逻辑。
 */
public final class MutexFactory {
    // 表示互斥锁当前没有持有者的标记。
    public static final Marker noOwner = new Marker("NO_OWNER", 2);

    /** 工厂方法，创建未加锁的 Mutex 实现实例。 */
    public static kotlinx.coroutines.sync.MutexImpl newMutex() {
        // Each call makes a separate mutex, and the false argument leaves it unlocked.
        return new kotlinx.coroutines.sync.MutexImpl(false);
    }
}
