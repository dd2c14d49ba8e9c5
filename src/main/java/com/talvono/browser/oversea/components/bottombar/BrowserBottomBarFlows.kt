package com.talvono.browser.oversea.components.bottombar

import kotlinx.coroutines.flow.Flow
import mozilla.components.browser.state.state.BrowserState

/**
 * The browser bottom bar's three store observers, as CountFlowBlock and ToggleFlowBlock are the
 * home bar's: the tab count ([observeTabCount]), the browsing mode ([observeBrowsingMode]) and
 * the session's private mode ([observePrivateMode]), each handed the store's flow by the view.
 */
internal class BrowserBottomBarFlows(
    private val view: BrowserBottomBarView,
) {
    suspend fun collectTabCount(source: Flow<@JvmWildcard BrowserState>) = observeTabCount(view, source)

    suspend fun collectBrowsingMode(source: Flow<@JvmWildcard BrowserState>) = observeBrowsingMode(view, source)

    suspend fun collectPrivateMode(source: Flow<@JvmWildcard BrowserState>) = observePrivateMode(view, source)
}
