/*
 * Turns package added or replaced broadcasts into app-wide LiveData updates, and for installs
 * registered through InstallTracker also logs an install event with its duration and marks the
 * download as installed. InstallTracker.track must run before the install so its entries are in
 * the two companion maps when the broadcast comes; onReceive removes them, so each tracked install
 * is logged at most once.
 */
package com.talvono.browser.oversea

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock

import app.browser.dispatch.DefaultProvider
import initializers.ComponentProvider

import com.talvono.browser.oversea.components.storage.DownloadStorage
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.utils.analytics.AppAnalytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import java.util.concurrent.ConcurrentHashMap

class AppInstalledBroadcastReceiver(val application: BrowserApplication) :
    BroadcastReceiver() {
    /**
     * Both are built on first use, so their lookups run only when needed.
     */
    val scope by lazy { DefaultProvider(15).invoke() as CoroutineScope }
    val downloadStorage by lazy { ComponentProvider(1, this).invoke() as DownloadStorage }

    override fun onReceive(context: Context, intent: Intent?) {
        // For package broadcasts the data URI's scheme-specific part is the package name; a
        // missing intent or data ends the call.
        val packageName = intent?.data?.schemeSpecificPart ?: return
        if (intent.action != Intent.ACTION_PACKAGE_REPLACED && intent.action != Intent.ACTION_PACKAGE_ADDED) return
        application.appDownloadUpdates.postValue(packageName)
        AppInstance.get().appEvents.postValue(packageName)

        // 只有通过本组件触发的安装才统计
        val pending = pendingInstalls.remove(packageName) ?: return
        val (entity, startFrom) = pending

        // 计算从开始到完成的耗时
        val startTime = installStartTimes.remove(packageName)
        // Without a recorded start the duration is 0; a start at 1000 ms and a broadcast at 4500
        // ms give 3500.
        val durationMs = if (startTime != null) {
            SystemClock.elapsedRealtime() - startTime
        } else 0L

        AppAnalytics.logAppInstalled(entity, startFrom, AppAnalytics.InstallType.INTENT, durationMs)

        // 更新数据库
        scope.launch {
            // The database write is launched as a coroutine, not awaited, so onReceive returns
            // without waiting for it.
            downloadStorage.updateAppInstalled(packageName)
        }
    }

    companion object {
        /**
         * Both maps are keyed by package name; track fills them and onReceive removes its entry
         * from each.
         */
        @JvmField
        val pendingInstalls = ConcurrentHashMap<String, Pair<DownloadEntity, AppAnalytics.StartInstallFrom>>()
        @JvmField
        val installStartTimes = ConcurrentHashMap<String, Long>()
    }

    // 标记为"本组件发起的安装"，在调用安装前需要先跟踪
    object InstallTracker {
        @JvmStatic
        fun track(entity: DownloadEntity, startFrom: AppAnalytics.StartInstallFrom) {
            val packageName = entity.appPackageName
            // A missing or blank package name can't match a broadcast, so nothing is tracked or
            // logged.
            if (!packageName.isNullOrBlank()) {
                pendingInstalls[packageName] = entity to startFrom
                installStartTimes[packageName] = SystemClock.elapsedRealtime()
                // 同时发送"开始安装"事件
                AppAnalytics.logStartInstall(entity, startFrom, AppAnalytics.InstallType.INTENT)
            }
        }
    }
}
