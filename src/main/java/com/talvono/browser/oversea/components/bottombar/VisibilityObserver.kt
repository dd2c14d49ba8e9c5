/*
 * Drives bottom bar visibility from browser state: each state's isDefaultEngine() result goes to
 * VisibilityCollector, and ifChanged drops consecutive repeats.
 */
package com.talvono.browser.oversea.components.bottombar

import mozilla.components.browser.state.state.BrowserState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

internal suspend fun Flow<BrowserState>.observeVisibility(
    appSearchBottomBarView: AppSearchBottomBarView,
) {
    this
        .mapNotNull { state ->
            state.isDefaultEngine()
        }
        .ifChanged()
        .collect(
            VisibilityCollector(
                appSearchBottomBarView = appSearchBottomBarView,
            )
        )
}
