/*
 * Shows the app_start_install string resource to the user through
 * AppViewModel.showResourceMessage, passing the shared app view model instance.
 */
package com.talvono.browser.oversea.components.download

import com.talvono.browser.oversea.AppInstance
import com.talvono.browser.oversea.AppViewModel
import com.talvono.browser.oversea.R

/*
 * 使用 2131951877
 * */
private suspend fun showInstallMessage() {
    val application = AppInstance.applicationContext
    return AppViewModel
        .showResourceMessage(AppInstance.appViewModel, R.string.app_start_install)
}
