package com.talvono.browser.oversea.components.bottombar

import app.settings2.BrowserSettings

/** Saves whether pages may run JavaScript, as the menus switch it. */
internal fun BrowserSettings.setJavascriptEnabled(enabled: Boolean) {
    javascriptEnabled = enabled
}

/** Saves whether the aggressive safe-browsing check runs, as the menus switch it. */
internal fun BrowserSettings.setSafeBrowsingEnabled(enabled: Boolean) {
    safeBrowsingEnabled = enabled
}
