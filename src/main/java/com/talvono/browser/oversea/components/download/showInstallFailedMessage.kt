/*
 * Shows the app_update_cannot_install_local_file string resource to the user through
 * AppViewModel.showResourceMessage, passing the shared app view model instance.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.AppViewModel
import com.talvono.browser.oversea.R

/*
 * 使用 2131951801
 * */
private suspend fun showInstallFailedMessage() {
    val application = AppInstance.applicationContext
    return AppViewModel
        .showResourceMessage(AppInstance.appViewModel, R.string.app_update_cannot_install_local_file)
}
