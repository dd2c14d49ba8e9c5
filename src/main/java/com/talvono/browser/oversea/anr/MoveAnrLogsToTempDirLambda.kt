/*
 * Moves every non-empty file from the uploadRetryLazy directory into the uploadZipLazy directory,
 * where compressAnrLogsToZip picks up the non-zip files.
 */
package com.talvono.browser.oversea.anr

import com.talvono.browser.oversea.anr.AnrHandler.logger
import com.talvono.browser.oversea.anr.AnrHandler.uploadRetryLazy
import com.talvono.browser.oversea.anr.AnrHandler.uploadZipLazy
import com.talvono.browser.oversea.utils.FileUtils

/**
 * Move ANR logs to a temporary directory for ZIP preparation.
 */
internal suspend fun moveAnrLogsToTempDir() {
    val anrLogs = uploadRetryLazy.value.listFiles()?.filter {
        it.isFile && it.length() > 0L
    }
    logger.debug("moveAnrLogsToTempDir anrLogs.size:${anrLogs?.size}", null)
    // Nothing moves when the directory is missing or holds only empty files, because listFiles
    // returns null or the filter empties the list.
    if (anrLogs.isNullOrEmpty()) {
        return
    }
    FileUtils.moveFilesSafely(ArrayList(anrLogs), uploadZipLazy.value, true)
}
