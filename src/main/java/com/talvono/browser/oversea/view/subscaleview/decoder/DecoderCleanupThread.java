/*
 * A background thread that grows the decoder pool of one SkiaPooledImageRegionDecoder by calling
 * createDecoder repeatedly, checking the pool size, file size, processor count and memory state
 * before each call. It ends when the pool field is null, when any limit fails, or when
 * createDecoder throws.
 */
package com.talvono.browser.oversea.view.subscaleview.decoder;

import android.app.ActivityManager;

public final class DecoderCleanupThread extends Thread {
    /**
     * Its decoderPool and fileLength are read on every pass, so changes made by the owner are seen
     * on the next check.
     */
    public final SkiaPooledImageRegionDecoder decoder;

    public DecoderCleanupThread(SkiaPooledImageRegionDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public final void run() {
        while (true) {
            SkiaPooledImageRegionDecoder.DecoderPool decoderPool = this.decoder.decoderPool;
            if (decoderPool == null) {
                return;
            }
            int size;
            synchronized (decoderPool) {
                size = decoderPool.decoders.size();
            }
            long fileLength = this.decoder.fileLength;
            // another decoder is added only while the pool is small and memory allows it
            boolean allowAnother = false;
            // Size and memory limits: for example, with size 2 and fileLength 8,000,000, the
            // product 16,000,000 is at most 20971520 and passes, while fileLength 12,000,000 gives
            // 24,000,000 and ends the thread.
            if (size < 4 && size * fileLength <= 20971520L) {
                if (size >= Runtime.getRuntime().availableProcessors()) {
                    Runtime.getRuntime().availableProcessors();
                } else {
                    // Growth also needs size below the processor count and memory that is not low;
                    // a null ActivityManager is treated as low memory.
                    ActivityManager activityManager = (ActivityManager) this.decoder.context.getSystemService("activity");
                    boolean lowMemory;
                    if (activityManager != null) {
                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                        activityManager.getMemoryInfo(memoryInfo);
                        lowMemory = memoryInfo.lowMemory;
                    } else {
                        lowMemory = true;
                    }
                    if (!lowMemory) {
                        allowAnother = true;
                    }
                }
            }
            if (!allowAnother) {
                return;
            }
            try {
                // The pool field is read again in case it was cleared after the check at the top
                // of the loop.
                if (this.decoder.decoderPool != null) {
                    System.currentTimeMillis();
                    this.decoder.createDecoder();
                    System.currentTimeMillis();
                }
            } catch (Exception e) {
                e.getMessage();
                return;
            }
        }
    }
}
