package com.talvono.browser.oversea.anr

import com.talvono.browser.oversea.utils.moveTo

/**
 * Move ANR logs to a temporary directory for ZIP preparation.
 */
private suspend fun moveAnrLogsToTempDir() {
    // Only non-empty files move; empty ones stay in the retry directory.
    val anrLogs = uploadRetryLazy.value.listFiles()?.filter {
        it.isFile && it.length() > 0L
    }
    logger.debug("moveAnrLogsToTempDir anrLogs.size:${anrLogs?.size}", null)
    if (anrLogs.isNullOrEmpty()) {
        return
    }
    anrLogs.moveTo(uploadZipLazy.value)
}
