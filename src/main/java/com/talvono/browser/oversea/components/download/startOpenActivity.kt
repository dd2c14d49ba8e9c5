/*
 * Opens a downloaded file by starting a prepared intent, logging before and after the launch. Any
 * launch exception becomes a failure Result and a short error toast.
 */
package com.talvono.browser.oversea.components.download

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.data.bean.DownloadEntity
import mozilla.components.support.base.log.logger.Logger

private val logger = Logger("BrowserDownloadOpen")

private suspend fun startOpenActivity(
    context: Context,
    intent: Intent,
    entity: DownloadEntity
): Result<Unit> =
    runCatching {
        logger.info("openNormalFile startActivity intent:$intent")
        // Unlike startInstallActivity, nothing is tracked before the launch, so a failure here
        // leaves no tracking record.
        context.startActivity(intent)
        logger.info("openNormalFile startActivity completed.")
    }.onFailure {
        logger.info("openNormalFile startActivity err:$it")
        val application = AppInstance.applicationContext
        // The toast names the file by entity.contentType rather than a fixed format, and the
        // failure Result is still returned to the caller.
        AppInstance.appViewModel
            .postMessage(Toast.LENGTH_SHORT, context.getString(R.string.components_open_error, entity.contentType))
    }
