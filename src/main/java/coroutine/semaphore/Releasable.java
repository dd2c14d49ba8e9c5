/*
 * Contract for objects offering one no-argument release operation.
 */
package coroutine.semaphore;

/**
 * 可释放的对象的接口。
 */
public interface Releasable {
    void release();
}
