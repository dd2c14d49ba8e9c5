/*
 * Deletes the file only if it exists, and swallows any exception the deletion throws.
 */
package com.talvono.browser.oversea.components.download

import kotlinx.coroutines.CoroutineScope
import java.io.File

internal suspend fun CoroutineScope.deleteIfExists(file: File) {
    if (file.exists()) {
        try {
            file.delete()
        } catch (throwable: Throwable) {
            // 异常不处理
        }
    }
}
