/*
 * Restores saved tabs, dropping any older than the age limit the user picked, then saves the
 * session while the app runs.
 */
package com.talvono.browser.oversea

import app.settings.provider.settings

import java.util.concurrent.TimeUnit

internal suspend fun BrowserApplication.restoreBrowserState() {
    val store = appComponents.getStore().store
    val sessionStorage = appComponents.getStore().sessionStorage.value
    val restoreCase = appComponents.getTopSitesService().tabsUseCases.restore
    val settings = settings()
    // The first setting that is true wins. 2628000000 ms is 730 hours, about 30.4 days.
    // Long.MAX_VALUE means no tab is treated as too old.
    val tabTimeoutInMs = when {
        settings.closeTabsAfterOneDay -> 86400000L
        settings.closeTabsAfterOneWeek -> 604800000L
        settings.closeTabsAfterOneMonth -> 2628000000L
        else -> Long.MAX_VALUE
    }
    restoreCase(sessionStorage, tabTimeoutInMs)
    // Keep the restored state saved while the app is in use
    sessionStorage.autoSave(store)
        .periodicallyInForeground(interval = 30L, unit = TimeUnit.SECONDS)
        .whenGoingToBackground()
        .whenSessionsChange()
}
