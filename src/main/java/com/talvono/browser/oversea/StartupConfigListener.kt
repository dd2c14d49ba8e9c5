package com.talvono.browser.oversea

import com.talvono.browser.oversea.base.data.model.StartupConfigResponse

/**
 * Told each time the startup config is applied, from the cache or from the server (null when
 * there is none).
 */
fun interface StartupConfigListener {

    fun onStartupConfigChanged(response: StartupConfigResponse?)
}
