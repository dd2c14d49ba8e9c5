package network.core;

import com.huawei.hms.framework.common.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 同步网络请求延迟控制
 *
 */
public final class TrafficController {

    /**
     * 同步网络请求延迟等待
     *
     * @param delayTime 等待时间
     */
    public static void awaitDelay(long delayTime) {
        // 使用CountDownLatch等待规定时间
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // The latch is never counted down, so await returns false after delayTime milliseconds; an
        // interrupt ends the wait early, is logged and the thread's interrupt status is restored.
        try {
            // 等待规定时间
            boolean isSuccess = countDownLatch.await(delayTime, TimeUnit.MILLISECONDS);
            Logger.v("TrafficController", "is await success: " + isSuccess);
        } catch (InterruptedException e) {
            Logger.w("TrafficController", "countDownLatch await interruptedException");
            Thread.currentThread().interrupt();
        }
    }

}
