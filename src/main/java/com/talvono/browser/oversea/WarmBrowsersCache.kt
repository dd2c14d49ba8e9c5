package com.talvono.browser.oversea

import app.settings2.BrowsersHolder

import mozilla.components.support.utils.Browsers

/**
 * Creates the shared [Browsers] instance once, if it does not exist yet.
 */
internal fun BrowserApplication.warmBrowsersCache() {
    // Locking the holder means concurrent callers create the instance at most once.
    synchronized(BrowsersHolder.INSTANCE) {
        if (BrowsersHolder.browsers == null) {
            BrowsersHolder.browsers = Browsers(this, Browsers.SAMPLE_BROWSER_URI)
        }
    }
}
