/*
 * Derives a browsing-mode value from each emitted browser state and passes it to the bottom bar,
 * only when it differs from the previous one.
 */
package com.talvono.browser.oversea.components.bottombar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import mozilla.components.browser.state.state.BrowserState

internal suspend fun observeBrowsingMode(
    view: BrowserBottomBarView,
    flow: Flow<BrowserState>
) {
    // Null results are dropped, and ifChanged suppresses repeats, so setBrowsingMode runs on the
    // first value and then only on changes.
    flow.mapNotNull { state -> state.isDefaultEngine() }
        .ifChanged()
        .collect { value ->
            view.bottomBar.setBrowsingMode(value)
        }
}
