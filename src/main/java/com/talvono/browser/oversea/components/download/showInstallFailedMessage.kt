package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.R

/*
 * 使用 2131951801
 * */
private suspend fun showInstallFailedMessage() {
    val application = AppInstance.application
    // Uses the same message resource as showOpenFailedMessage.
    return AppInstance.appViewModel()
        .showResourceMessage(R.string.app_update_cannot_install_local_file)
}
