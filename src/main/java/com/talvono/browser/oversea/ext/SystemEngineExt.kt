package com.talvono.browser.oversea.ext

import android.webkit.WebSettings
import app.browser.SystemEngine
import com.talvono.browser.oversea.AppInstance

/**
 * Gives the engine's settings the WebView's default user agent (read only once the user has
 * agreed, as it starts the WebView).
 */
fun SystemEngine.applyDefaultUserAgent() {
    settings.userAgentString = WebSettings.getDefaultUserAgent(AppInstance.context)
}
