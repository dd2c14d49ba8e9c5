/*
 * Holds semaphore limits read through SystemProps under kotlinx.coroutines.semaphore property
 * names, plus named marker objects for the slot states permit, taken, broken and cancelled.
 */
package coroutine.semaphore;

import markers.Marker;

import props.SystemProps;

/**
 * 信号量的常量存储文件，不包含业务类逻辑。
 */
public final class SemaphoreConstants {
    // 最大自旋次数，可由系统属性 kotlinx.coroutines.semaphore.maxSpinCycles 配置。
    public static final int maxSpinCycles = SystemProps.intProperty(100, 0, 0, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    /**
     * Marker named PERMIT, built like the taken, broken and cancelled markers below.
     */
    public static final Marker permit = new Marker("PERMIT", 2);
    // 许可已被取走
    public static final Marker taken = new Marker("TAKEN", 2);
    // 信号被破坏
    public static final Marker broken = new Marker("BROKEN", 2);
    // 信号被取消
    public static final Marker cancelled = new Marker("CANCELLED", 2);
    // 每个段的槽位数，可由系统属性 kotlinx.coroutines.semaphore.segmentSize 配置。
    public static final int segmentSize = SystemProps.intProperty(16, 0, 0, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
