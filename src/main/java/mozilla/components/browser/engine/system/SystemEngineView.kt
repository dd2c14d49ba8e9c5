package mozilla.components.browser.engine.system

import android.os.Environment
import android.os.StatFs

/**
 * 获取外部存储的可用空间（字节），未挂载时返回null
 */
internal fun getExternalStorageAvailableSize(): Long? {
    val state = Environment.getExternalStorageState()
    return if (Environment.MEDIA_MOUNTED == state) {
        val sdcardDir = Environment.getExternalStorageDirectory()
        val sf = StatFs(sdcardDir.path)
        val blockSize = sf.blockSizeLong
        val availCount = sf.availableBlocksLong
        // Free bytes are block count times block size, e.g. 1000 blocks of 4096 bytes give
        // 4,096,000.
        availCount * blockSize
    } else null
}
