package com.talvono.browser.oversea.browser.browsingmode

import app.settings2.BrowserSettings

/**
 * Holds the activity's browsing mode. Each change is saved as the last known mode and reported to
 * [modeDidChange] (the activity re-themes itself there).
 */
class BrowsingModeManager(
    private var currentMode: BrowsingMode,
    private val settings: BrowserSettings,
    private val modeDidChange: (BrowsingMode) -> Unit
) {

    var mode: BrowsingMode
        get() = currentMode
        set(value) {
            currentMode = value
            modeDidChange(value)
            settings.lastKnownMode = value
        }

    /** Sets [newMode] only when it differs from the current one. */
    fun switchMode(newMode: BrowsingMode) {
        if (newMode != currentMode) {
            mode = newMode
        }
    }

    fun isPrivate(): Boolean = currentMode.isPrivate()
}
