/*
 * Bundles the loose log files in the uploadZipLazy directory into one new zip in that same
 * directory, and deletes the originals only when compression reports success.
 */
package com.talvono.browser.oversea.anr

import com.talvono.browser.oversea.base.utils.InfoUtils
import com.talvono.browser.oversea.anr.AnrHandler.logger
import com.talvono.browser.oversea.anr.AnrHandler.uploadZipLazy
import com.talvono.browser.oversea.utils.FileUtils
import java.io.File

/**
 * Compress all ANR logs into a single zip file.
 */
internal suspend fun compressAnrLogsToZip() {
    val anrLogs = uploadZipLazy.value.listFiles()?.filter {
        // Existing zips are left out so that earlier archives are not nested inside the new one.
        it.isFile && it.length() > 0L && !it.extension.equals("zip", ignoreCase = true)
    }
    logger.debug("compressAnrLogsToZip anrLogs.size:${anrLogs?.size}", null)
    if (anrLogs.isNullOrEmpty()) {
        return
    }
    // The millisecond suffix keeps archive names distinct across runs on the same device.
    val zipFile = File(uploadZipLazy.value, "${InfoUtils.getUUID()}_${System.currentTimeMillis()}.zip")
    logger.debug("compressAnrLogsToZip zipFile:$zipFile", null)
    val zipResult = FileUtils.compressToZip(zipFile, DEFAULT_BUFFER_SIZE, anrLogs)
    logger.debug("compressAnrLogsToZip zipResult:$zipResult", null)
    if (zipResult) {
        anrLogs.forEach { it.deleteRecursively() }
    }
}
