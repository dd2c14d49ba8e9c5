/*
 * Launches an install activity from a prepared intent and reports the outcome as a Result. The
 * download is handed to the installed-app tracker first, with the resolved mime type and install
 * source. A failed launch is logged and shown as a short toast.
 */
package com.talvono.browser.oversea.components.download

import android.content.Context
import android.content.Intent
import com.talvono.browser.oversea.AppInstalledBroadcastReceiver
import android.widget.Toast
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import mozilla.components.support.base.log.logger.Logger

private val logger = Logger("BrowserDownloadInstall")

private suspend fun startInstallActivity(
    context: Context,
    entity: DownloadEntity,
    mimeType: String,
    installSource: AppAnalytics.StartInstallFrom,
    intent: Intent
): Result<Unit> =
    runCatching {
        //////////// 埋点
        AppInstalledBroadcastReceiver.InstallTracker.track(
            entity.copy(
                contentType = mimeType
            ),
            installSource
        )

        logger.info("installApp startActivity intent:$intent")
        // The tracker call sits inside runCatching before the launch, so the install is recorded
        // even when startActivity throws. Any exception becomes a failure Result instead of
        // propagating, including ActivityNotFoundException when no activity handles the intent.
        context.startActivity(intent)
        logger.info("installApp startActivity completed.")
    }.onFailure {
        logger.info("installApp startActivity err:$it")
        val application = AppInstance.applicationContext
        // On failure the toast names the APK format type, and onFailure still hands the same
        // failure Result back to the caller.
        AppInstance.appViewModel
            .postMessage(Toast.LENGTH_SHORT, context.getString(R.string.components_open_error, FormatEnum.APK.typeName))
    }
