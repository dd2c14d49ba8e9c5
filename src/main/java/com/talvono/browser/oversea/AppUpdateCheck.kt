package com.talvono.browser.oversea

import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.home.module.HomeObserverModule

/**
 * Asks the server whether a newer version is out, for [source] ("home" on a fresh launch,
 * "settings" from the settings screen). The answer is posted to the app view model's
 * checkUpdateLiveData, whose observer offers the update dialog.
 */
internal fun HomeObserverModule.checkAppUpdate(source: String) {
    AppGlobals.getBaseAppViewModel().checkUpdateObtezo(source)
}
