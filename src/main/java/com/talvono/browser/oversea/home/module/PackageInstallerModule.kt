/*
 * Installs downloaded APKs from the home activity and reports each install's progress to
 * analytics. installApk starts a package-installer install at once when the app may request
 * installs. Otherwise it stores the file, entity and source in three fields and opens the
 * unknown-sources settings screen, and installLauncher calls installApk again when that screen
 * returns RESULT_OK. Those three fields are saved and restored with the activity's instance state.
 * A receiver registered in onCreate and unregistered in onDestroy handles install-status
 * broadcasts. It looks up each package name in pendingInstalls and installStartTimes to report the
 * start, success or error of the install.
 */
package com.talvono.browser.oversea.home.module

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import com.talvono.browser.oversea.home.module.ReceiverCompat as ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.components.storage.DownloadStorage
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.utils.PackageInstallerUtils
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import modules.HomeModule
import app.media2.DispatchedAction
import app.browser.EngineActionHandler

class PackageInstallerModule(
    private val activity: HomeActivity
) : HomeModule {
    /**
     * Created on first use. onDestroy also reads value, which creates an instance if onCreate
     * never did.
     */
    private val installReceiverLazy = lazy { AppInstallReceiver() } // 广播接收器
    private val downloadStorageLazy = lazy { DownloadStorage(activity) } // 下载存储

    /**
     * Maps a package name to its entity and install source for installs whose outcome is still
     * awaited. The success, failure and launch-error paths remove the entry; the
     * pending-user-action path only reads it.
     */
    @JvmField val pendingInstalls = ConcurrentHashMap<String, Pair<DownloadEntity, AppAnalytics.StartInstallFrom>>()
    /**
     * Maps a package name to the elapsedRealtime at which the confirmation screen was reached. It
     * is used to work out the install duration on success.
     */
    private val installStartTimes = ConcurrentHashMap<String, Long>()

    private val installLauncher =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            apkFile?.let {
                // The nested lets act only when all three stored fields are non-null. If any of
                // them is missing, the result is ignored and the fields are left as they are.
                downloadEntity?.let { entity ->
                    installFrom?.let { source ->
                        if (result.resultCode == Activity.RESULT_OK) installApk(it, entity, source)
                        // The fields are cleared whether or not the user granted permission, so
                        // backing out of settings drops the stored request.
                        apkFile = null
                        downloadEntity = null
                        installFrom = null
                    }
                }
            }
        }
    /**
     * These three fields hold an install request that is waiting for permission. installApk sets
     * them, installLauncher reads them, and instance state saves them.
     */
    private var apkFile: File? = null
    private var downloadEntity: DownloadEntity? = null
    private var installFrom: AppAnalytics.StartInstallFrom? = null

    override fun onCreate(owner: LifecycleOwner) {
        // Any failure while registering is swallowed, which leaves status broadcasts unhandled for
        // this activity.
        runCatching {
            val filter = IntentFilter("com.talvono.browser.oversea.action.INSTALL_COMPLETE")
            val receiver = installReceiverLazy.value
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ContextCompat.registerReceiver(activity, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            else ContextCompat.registerReceiver(activity, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        AppInstance.application.appDownloadUpdates.observe(owner) {
            // Each update value is passed to updateAppInstalled on the activity's lifecycle scope.
            activity.lifecycleScope.launch { downloadStorageLazy.value.updateAppInstalled(it) }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // unregisterReceiver throws if the receiver was never registered, for example after a
        // failed onCreate, and runCatching absorbs that.
        runCatching {
            activity.unregisterReceiver(installReceiverLazy.value)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // These keys mirror onSaveInstanceState. If they were not saved, each field reads back as
        // null and no request is stored.
        apkFile = savedInstanceState.getSerializable("file") as File?
        downloadEntity = savedInstanceState.getParcelable<DownloadEntity>("downloadEntity")
        installFrom = savedInstanceState.getSerializable("source") as AppAnalytics.StartInstallFrom?
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val file = apkFile
        val entity = downloadEntity
        val source = installFrom
        // State is saved all or nothing, because installLauncher needs all three values to resume.
        if (file != null && entity != null && source != null) {
            outState.putSerializable("file", file)
            outState.putParcelable("downloadEntity", entity)
            outState.putSerializable("source", source)
        }
    }

    fun installApk(file: File, downloadEntity: DownloadEntity, from: AppAnalytics.StartInstallFrom) {
        // Once installs are allowed, the install runs in the activity's lifecycle scope. The
        // stored fields are cleared after PackageInstallerUtils.install returns.
        if (activity.packageManager.canRequestPackageInstalls()) {
            activity.lifecycleScope.launch {
                // A null appPackageName is passed as an empty string.
                PackageInstallerUtils.install(activity, file, downloadEntity.appPackageName.orEmpty(),
                    DispatchedAction(this@PackageInstallerModule, downloadEntity, from, 2),
                    EngineActionHandler(downloadEntity, 4, from))
                apkFile = null
                this@PackageInstallerModule.downloadEntity = null
                installFrom = null
            }
        } else {
            // Stores the request so installLauncher can resume it after the settings screen and so
            // it survives recreation of the activity.
            apkFile = file
            this.downloadEntity = downloadEntity
            this.installFrom = from
            val packageName = activity.packageName
            runCatching {
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                    // The "package:" URI opens the unknown-sources toggle for this app's own
                    // package.
                    data = Uri.parse("package:$packageName")
                }
                // If the settings screen cannot be launched, the failure is swallowed and the
                // request stays stored, with nothing to clear it.
                installLauncher.launch(intent)
            }
        }
    }

    /**
     * This is an inner class so it can reach the module's maps, the activity and the download
     * storage.
     */
    inner class AppInstallReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts with any other action, and null intents, are ignored.
            if (intent == null || intent.action != "com.talvono.browser.oversea.action.INSTALL_COMPLETE") return
            var packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME)
            // The standard package extra is tried first, then "package_name". If both are blank,
            // the broadcast is dropped.
            if (packageName.isNullOrBlank()) packageName = intent.getStringExtra("package_name")
            if (packageName.isNullOrBlank()) return
            // A missing status reads as -1001, which is neither pending nor success, so it takes
            // the failure branch.
            val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, -1001)
            val message = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)
            PackageInstallerUtils.logger.log("onReceive packageName:$packageName, status:$status, message:$message", null)
            when (status) {
                PackageInstaller.STATUS_PENDING_USER_ACTION -> onStatusPendingUserAction(context, packageName, intent)
                PackageInstaller.STATUS_SUCCESS -> onStatusSessionInstallSuccess(packageName)
                else -> onStatusSessionInstallFailed(packageName, status, message)
            }
        }

        private fun onStatusPendingUserAction(context: Context?, packageName: String, intent: Intent) {
            // Nothing happens if the nested confirmation intent is absent. The start is timed and
            // tracked only for packages in pendingInstalls, and the entry stays because the final
            // outcome is still to come.
            intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.apply {
                // 需要用户确认安装
                pendingInstalls[packageName]?.let { (downloadEntity, from) ->
                    installStartTimes[packageName] = SystemClock.elapsedRealtime()
                    AppAnalytics.trackInstallStart(downloadEntity, from, AppAnalytics.InstallType.SESSION)
                }
                runCatching {
                    // 回调中创建的 Activity 必需使用 FLAG_ACTIVITY_NEW_TASK 方式启动，否则如果从广播收到的通知就无法启动
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context?.startActivity(this)
                }.onFailure { err ->
                    PackageInstallerUtils.logger.log("STATUS_PENDING_USER_ACTION err:$err", null)
                    // If the confirmation screen cannot be shown, the install is ended here. The
                    // entry and its start time are removed so a later broadcast cannot report it
                    // again.
                    pendingInstalls.remove(packageName)?.let { (downloadEntity, from) ->
                        AppAnalytics.trackInstallError(downloadEntity, from,
                            AppAnalytics.InstallType.SESSION, "STATUS_PENDING_USER_ACTION err:$err")
                    }
                    installStartTimes.remove(packageName)
                }
            }
        }

        private fun onStatusSessionInstallSuccess(packageName: String) {
            // Success is tracked only for packages in pendingInstalls; others are ignored.
            pendingInstalls.remove(packageName)?.let { (downloadEntity, from) ->
                val startTime = installStartTimes.remove(packageName)
                // For example, a start at 10,000 ms and success at 25,000 ms give 15,000. If no
                // pending-user-action broadcast came first, the duration is 0.
                val duration = if (startTime != null) SystemClock.elapsedRealtime() - startTime else 0L
                AppAnalytics.trackInstallSuccess(downloadEntity, from, AppAnalytics.InstallType.SESSION, duration)

                activity.lifecycleScope.launch {
                    // Marks the entity's own package name as installed in download storage, with
                    // null becoming an empty string.
                    downloadStorageLazy.value.updateAppInstalled(downloadEntity.appPackageName.orEmpty())
                }
            }
        }

        private fun onStatusSessionInstallFailed(packageName: String, status: Int, message: String?) {
            pendingInstalls.remove(packageName)?.let { (downloadEntity, from) ->
                AppAnalytics.trackInstallError(downloadEntity, from,
                    AppAnalytics.InstallType.SESSION, "other status:$status, message:$message")
            }
            // The start time is removed even when no pending entry existed, so no timing is left
            // behind.
            installStartTimes.remove(packageName)
        }
    }
}
