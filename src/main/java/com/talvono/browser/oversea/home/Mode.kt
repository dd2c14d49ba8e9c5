package com.talvono.browser.oversea.home

import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode

/**
 * The home screen's browsing mode, as the app store keeps it.
 */
sealed class Mode {
    object Normal : Mode()
    object Private : Mode()

    companion object {
        fun fromBrowsingMode(browsingMode: BrowsingMode): Mode = when (browsingMode) {
            BrowsingMode.Normal -> Normal
            BrowsingMode.Private -> Private
        }
    }
}
