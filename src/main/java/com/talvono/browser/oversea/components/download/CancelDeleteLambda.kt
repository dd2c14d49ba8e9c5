/*
 * Deletes the file when it exists and ignores any Throwable raised by the delete call.
 */
package com.talvono.browser.oversea.components.download

import java.io.File

/**
 * 删除文件（安静处理异常）
 */
private fun deleteFileQuietly(file: File) {
    if (file.exists()) {
        try {
            file.delete()
        } catch (_: Throwable) {}
    }
}
