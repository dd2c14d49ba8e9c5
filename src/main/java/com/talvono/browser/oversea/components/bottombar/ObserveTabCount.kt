/*
 * Shows the size of either the normal or the private tab list on the bottom bar, only when that
 * count changes.
 */
package com.talvono.browser.oversea.components.bottombar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import mozilla.components.browser.state.selector.getNormalOrPrivateTabs
import mozilla.components.browser.state.state.BrowserState

internal suspend fun observeTabCount(
    view: BrowserBottomBarView,
    flow: Flow<BrowserState>
) {
    // The same state picks the list via isDefaultEngine() and supplies its size; size is never
    // null, so every state passes through.
    flow.mapNotNull { state -> state.getNormalOrPrivateTabs(state.isDefaultEngine()).size }
        .ifChanged()
        .collect { count ->
            view.bottomBar.setTabCount(count)
        }
}
