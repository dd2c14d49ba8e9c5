/*
 * Reports the free bytes on primary external storage, computed on the IO dispatcher, or null when
 * that storage is not mounted.
 */
package com.talvono.browser.oversea.utils

import android.os.Environment
import android.os.StatFs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StorageUtils {

    /**
     * 获取外部存储可用大小
     */
    suspend fun getExternalStorageAvailableSize(): Long? {
        return withContext(Dispatchers.IO) {
            val state = Environment.getExternalStorageState()
            if (Environment.MEDIA_MOUNTED == state) {
                val dataDir = Environment.getExternalStorageDirectory()
                val statFs = StatFs(dataDir.path)
                val blockSize = statFs.blockSizeLong
                val availableBlocks = statFs.availableBlocksLong
                // Available bytes are blocks times block size, for example 1,000,000 blocks of
                // 4096 bytes gives 4,096,000,000 bytes.
                availableBlocks * blockSize
            } else {
                null
            }
        }
    }

}
