package com.talvono.browser.oversea.home

import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode

/**
 * The mode the home screen shows: normal or private browsing.
 */
sealed class Mode {
    object Normal : Mode()
    object Private : Mode()

    companion object {
        fun fromBrowsingMode(browsingMode: BrowsingMode): Mode =
            if (browsingMode.isPrivate()) Private else Normal
    }
}
