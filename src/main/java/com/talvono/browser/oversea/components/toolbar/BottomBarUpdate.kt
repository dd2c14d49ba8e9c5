package com.talvono.browser.oversea.components.toolbar

import com.talvono.browser.oversea.components.bottombar.BrowserBottomBarView
import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab

/**
 * Shows the bar's tab state: forward is enabled as far as the tab can go. Back stays usable, as
 * it also leaves a tab that can't go back (home, or the parent tab). Nothing changes while the
 * bar's tab is gone.
 */
internal fun BrowserBottomBarView.update() {
    val tab = browserStore.state.findCustomTabOrSelectedTab(sessionId) ?: return
    bottomBar.setCanGoForwardEnabled(tab.content.canGoForward)
}
