/*
 * Schedules automatic restarts of failed downloads, keyed by download id, up to three per id and
 * only while the device reports internet. retry checks isActive, takes the stored attempt count
 * and refuses when the limit is passed or the device is offline, posting a status event in both
 * cases. Otherwise it marks the id pending and launches a main-thread coroutine that optionally
 * waits, stores the next count and asks BrowserDownloadManager to restart. pendingIds covers the
 * gap until the job is stored, and resetRetry and removeTask clear an id's count.
 */
package com.talvono.browser.oversea.components.download

import android.net.ConnectivityManager
import com.talvono.browser.oversea.AppInstance
import connectivity.hasInternetCapability
import app.common.Event
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mozilla.components.support.base.log.logger.Logger
import app.ui.model.UpdateDownloadStatusUiModel

object BrowserDownloadFailedRetryManager {
    @JvmField
    val logger = Logger("BrowserDownloadFailedRetryManager")

    /**
     * With Main.immediate, a launch made from the main thread runs the coroutine body at once, up
     * to its first suspension.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Main.immediate) }
    private val retryCounts = ConcurrentHashMap<String, Int>()
    private val retryJobs = ConcurrentHashMap<String, Job>()
    private val pendingIds = ConcurrentHashMap.newKeySet<String>()
    private val connectivityManager by lazy<ConnectivityManager?> {
        AppInstance.applicationContext.getSystemService(ConnectivityManager::class.java)
    }

    fun isActive(id: String): Boolean {
        // True while a launched restart is still running, or while the id sits between being
        // marked pending and its coroutine starting.
        return retryJobs[id]?.isActive == true || pendingIds.contains(id)
    }

    fun remove(id: String) {
        val active = isActive(id)
        logger.debug("remove:$id, isActive:$active", null)
        // Unlike removeTask, this leaves an id alone while a restart is scheduled or running.
        if (active) {
            return
        }

        retryCounts.remove(id)
        retryJobs.remove(id)?.cancel()
    }

    /** Drops the id's count and any pending restart, even while one is running (the task was paused). */
    fun removeTask(id: String) {
        pendingIds.remove(id)
        retryCounts.remove(id)
        retryJobs.remove(id)?.cancel()
    }

    /** A download that made progress starts its retries over from the first. */
    fun resetRetry(id: String) {
        retryCounts.remove(id)
    }

    /** Whether another automatic restart is allowed for the id (at most three). */
    fun canRetry(id: String): Boolean = (retryCounts[id] ?: 1) <= 3

    // 返回值为true,表示正常启动重试，返回值为false,表示当前无法重试
    fun retry(id: String, retryDelay: Boolean): Boolean {
        logger.debug("retry id:$id, retryDelay:$retryDelay", null)
        val active = isActive(id)
        logger.debug("retry id:$id, isActive:$active", null)
        if (active) {
            return true // ✅ 当作成功
        }
        // Drops the reference to a finished job so that a new one can be stored.
        retryJobs.remove(id)
        // An id with no record counts as 1, and each launched restart stores count + 1, so counts
        // 1, 2 and 3 launch a restart and a stored 4 is refused.
        val count = retryCounts.remove(id) ?: 1
        logger.debug("retry id:$id, count:${count}", null)
        if (count > 3) {
            AppInstance.appViewModel.settingsState.postValue(UpdateDownloadStatusUiModel(Event(id)))

            // ❌ 超过3次
            return false
        }
        // Null when the service is unavailable, and the check below treats that the same as
        // offline.
        val isOnline = connectivityManager?.let {
            hasInternetCapability(it)
        }
        logger.debug("retry id:$id, isOnline:${isOnline}", null)
        if (isOnline != true) {
            AppInstance.appViewModel.settingsState.postValue(UpdateDownloadStatusUiModel(Event(id)))

            // ❌ 当前无网络
            return false
        }

        // ✅ 当作成功
        pendingIds.add(id)
        retryJobs[id] = scope.launch {
            pendingIds.remove(id)
            logger.debug("retry id:$id delay", null)
            if (retryDelay) {
                delay(1000)
            }
            logger.debug("retry id:$id start", null)
            // Written before restart, so a failure raised during restart sees the advanced count.
            retryCounts[id] = count + 1
            BrowserDownloadManager.instance.restart(id, false)
        }
        return true
    }
}
