/*
 * Posts a download-preparing message, formatted with the context's display name, through the app
 * view model.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.R

import utils.ContextUtils

private suspend fun BrowserDownloadManager.showPrepareMessage() {
    AppInstance.appViewModel.postMessage(
        0,
        context.getString(R.string.toast_download_prepare, ContextUtils.getDisplayName(context)),
    )
}
