package com.talvono.browser.oversea.components.toolbar

import com.talvono.browser.oversea.components.bottombar.BrowserBottomBarView
import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab

/**
 * Shows the bar's tab state: back and forward are enabled as far as the tab can go. Nothing
 * changes while the bar's tab is gone.
 */
internal fun BrowserBottomBarView.update() {
    val tab = browserStore.state.findCustomTabOrSelectedTab(sessionId) ?: return
    bottomBar.setCanGoBackEnabled(tab.content.canGoBack)
    bottomBar.setCanGoForwardEnabled(tab.content.canGoForward)
}
