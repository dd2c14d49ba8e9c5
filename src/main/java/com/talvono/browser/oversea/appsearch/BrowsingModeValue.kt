package com.talvono.browser.oversea.appsearch

import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import com.talvono.browser.oversea.browser.browsingmode.BrowsingModeManager

/** The current browsing mode, under the name the app-search page reads. */
internal val BrowsingModeManager.value: BrowsingMode
    get() = mode
