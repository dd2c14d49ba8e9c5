package com.talvono.browser.oversea.anr

import android.app.ActivityManager
import androidx.core.content.ContextCompat
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.base.data.DataResult
import app.datasource.BrowserDataSourceHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.DownloadLogger

object AnrHandler {
    private val logger = DownloadLogger("AnrHandler")

    /**
     * Each provider is created only on first use.
     */
    private val uploadUrlLazy = lazy { UploadUrlProvider() }
    private val uploadFileLazy = lazy { UploadFileProvider() }
    private val uploadRetryLazy = lazy { UploadRetryProvider() }
    private val uploadZipLazy = lazy { UploadZipProvider() }

    suspend fun handleAnrLogs() {
        logger.log("handleAnrLogs")
        // 收集、压缩和上传 ANR 日志
        collectAnrTraces()
        // Order matters: upload reads the zip file from the same provider that compress uses, and
        // compress runs after the logs are moved.
        moveAnrLogsToTempDir()
        compressAnrLogsToZip()
        uploadAnrZip()
    }

    private suspend fun collectAnrTraces() {
        logger.log("collectAnrTraces")
        val packageName = AppInstance.getContext().packageName
        val activityManager =
            ContextCompat.getSystemService(AppInstance.getContext(), ActivityManager::class.java) ?: return
        withContext(Dispatchers.IO) {
            // The list can be null when no process is in an error state. Only this package's
            // NOT_RESPONDING entries are kept, and only their long message is logged.
            activityManager.processesInErrorState
                ?.filter {
                    it.processName == packageName &&
                        it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                }
                ?.forEach { logger.log(it.longMsg) }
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
            val zipFile = uploadZipLazy.value.zipFile
            // If no URL is obtained after the retries, the upload is skipped quietly.
            val url = getUploadUrlWithRetry(zipFile) ?: return@withContext
            uploadFileWithRetry(url, zipFile)
        }
    }

    // Up to three attempts, two seconds apart.
    private suspend fun getUploadUrlWithRetry(file: File): String? {
        logger.log("getUploadUrlWithRetry file:$file")
        var retryCount = 0
        var url: String? = null
        // The delay also follows the last failure, so three failures wait 3 × 2000 ms = 6 s in
        // total.
        while (retryCount < 3) {
            url = attemptGetUploadUrl(file)
            logger.log("getUploadUrlWithRetry retryCount:$retryCount, url.isNullOrBlank:${url.isNullOrBlank()}")
            if (!url.isNullOrBlank()) {
                return url
            }
            retryCount++
            delay(2000L)
        }
        // Returns the last attempt's value, which may be null or blank.
        return url
    }

    // Up to three attempts, two seconds apart.
    private suspend fun uploadFileWithRetry(url: String, file: File): Boolean {
        logger.log("uploadFileWithRetry file:$file")
        var retryCount = 0
        while (retryCount < 3) {
            val success = attemptUploadFile(url, file)
            logger.log("uploadFileWithRetry retryCount:$retryCount, success:$success")
            if (success) {
                return true
            }
            retryCount++
            delay(2000L)
        }
        return false
    }

    private suspend fun attemptGetUploadUrl(file: File): String? {
        logger.log("attemptGetUploadUrl file:$file")
        // A Success with null data is treated the same as an Error: both yield null.
        return when (val result = BrowserDataSourceHolder.getInstance().api.getUploadUrl(file.name)) {
            is DataResult.Success -> result.data.data?.let {
                logger.log("attemptGetUploadUrl success.")
                it.url
            } ?: run {
                logger.log("attemptGetUploadUrl error, data is null.")
                null
            }

            is DataResult.Error -> {
                logger.log("attemptGetUploadUrl error, ${result.message}, ${result.response?.message}")
                null
            }
        }
    }

    private suspend fun attemptUploadFile(url: String, file: File): Boolean =
        withContext(Dispatchers.IO) {
            uploadFileLazy.value.upload(url, file)
        }
}
