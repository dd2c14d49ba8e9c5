/*
 * Runs the ANR log steps in a fixed order on a shared singleton. First it logs this app's
 * not-responding processes and, on Android R and later, passes the activity manager and package
 * name to the URL provider's collect. Then it moves the logs to a temp folder, compresses them and
 * uploads the zip. Each step is awaited on the IO dispatcher before the next starts, and the four
 * providers are created only when a step first reads them. Two internal helpers retry a single URL
 * request or a single file upload.
 */
package com.talvono.browser.oversea.anr

import android.app.ActivityManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.base.data.DataResult
import com.talvono.browser.oversea.base.data.datasource.BrowserDataSource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mozilla.components.support.base.log.logger.Logger

object AnrHandler {
    internal val logger = Logger("AnrHandler")

    /**
     * Each provider is built on its first value access and then reused. Kotlin's default
     * synchronized lazy gives concurrent first callers the same instance.
     */
    internal val uploadUrlLazy = lazy { UploadUrlProvider() }
    internal val uploadFileLazy = lazy { UploadFileProvider() }
    internal val uploadRetryLazy = lazy { UploadRetryProvider() }
    internal val uploadZipLazy = lazy { UploadZipProvider() }

    suspend fun handleAnrLogs() {
        logger.debug("handleAnrLogs")
        // 收集、压缩和上传 ANR 日志
        collectAnrTraces()
        moveAnrLogsToTempDir()
        compressAnrLogsToZip()
        uploadAnrZip()
    }

    private suspend fun collectAnrTraces() {
        logger.debug("collectAnrTraces")
        val packageName = AppGlobals.getApplicationContext().packageName
        // If the system service is missing, the whole collect step is skipped, including the
        // branch for Android R and later.
        val activityManager =
            ContextCompat.getSystemService(AppGlobals.getApplicationContext(), ActivityManager::class.java) ?: return
        withContext(Dispatchers.IO) {
            // The safe calls turn a null error list into a no-op, and only entries for this
            // package in the not-responding state are logged.
            activityManager.processesInErrorState
                ?.filter {
                    it.processName == packageName &&
                        it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                }
                ?.forEach { logger.debug(it.longMsg) }
            // Traces of earlier ANRs are read from the exit records and kept in the anr table.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                uploadUrlLazy.value.collect(activityManager, packageName)
            }
        }
    }

    private suspend fun moveAnrLogsToTempDir() {
        withContext(Dispatchers.IO) {
            uploadRetryLazy.value.moveLogsToTempDir()
        }
    }

    private suspend fun compressAnrLogsToZip() {
        withContext(Dispatchers.IO) {
            uploadZipLazy.value.compress()
        }
    }

    private suspend fun uploadAnrZip() {
        withContext(Dispatchers.IO) {
            uploadZipLazy.value.upload()
        }
    }

    // Up to three attempts, two seconds apart.
    internal suspend fun getUploadUrlWithRetry(file: File): String? {
        logger.debug("getUploadUrlWithRetry file:$file")
        var retryCount = 0
        var url: String? = null
        // If all three attempts miss, the loop sleeps two seconds after each one, including the
        // last. A full failure therefore costs about six seconds plus request time.
        while (retryCount < 3) {
            url = attemptGetUploadUrl(file)
            logger.debug("getUploadUrlWithRetry retryCount:$retryCount, url.isNullOrBlank:${url.isNullOrBlank()}")
            if (!url.isNullOrBlank()) {
                return url
            }
            retryCount++
            delay(2000L)
        }
        // This can return a blank string as well as null, so callers must check isNullOrBlank, not
        // just null.
        return url
    }

    // Up to three attempts, two seconds apart.
    internal suspend fun uploadFileWithRetry(url: String, file: File): Boolean {
        logger.debug("uploadFileWithRetry file:$file")
        var retryCount = 0
        // Same schedule as the URL retry: false comes back only after three failed uploads and
        // about six seconds of delay.
        while (retryCount < 3) {
            val success = attemptUploadFile(url, file)
            logger.debug("uploadFileWithRetry retryCount:$retryCount, success:$success")
            if (success) {
                return true
            }
            retryCount++
            delay(2000L)
        }
        return false
    }

    private suspend fun attemptGetUploadUrl(file: File): String? {
        logger.debug("attemptGetUploadUrl file:$file")
        // An Error result and a Success with null inner data both yield null, so the retry loop
        // treats them alike. A returned url may itself be null or blank, and the caller's blank
        // check covers that too.
        return when (val result = BrowserDataSource.getInstance().getUploadUrl(file.name)) {
            is DataResult.Success -> result.data.data?.let {
                logger.debug("attemptGetUploadUrl success.")
                it.url
            } ?: run {
                logger.debug("attemptGetUploadUrl error, data is null.")
                null
            }

            is DataResult.Error -> {
                logger.debug("attemptGetUploadUrl error, ${result.message}")
                null
            }
            // DataResult is a plain Java class to Kotlin: no third kind exists.
            else -> null
        }
    }

    /**
     * Only the upload call moves to the IO dispatcher; the retry delay runs on the caller's
     * context.
     */
    private suspend fun attemptUploadFile(url: String, file: File): Boolean =
        withContext(Dispatchers.IO) {
            uploadFileLazy.value.upload(url, file)
        }

    /** The folder the ANR logs are moved to before they are zipped. */
    fun anrDir(): File = uploadRetryLazy.value
}
