/*
 * Keeps the bottom bar badge in step with browser state by turning each state into a tab count for
 * BadgeCountCollector.
 */
package com.talvono.browser.oversea.components.bottombar

import mozilla.components.browser.state.selector.getNormalOrPrivateTabs
import mozilla.components.browser.state.state.BrowserState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

internal suspend fun Flow<BrowserState>.observeBadgeCount(
    appSearchBottomBarView: AppSearchBottomBarView,
) {
    // isDefaultEngine() chooses private tabs when true and normal tabs otherwise, and ifChanged
    // skips repeated counts.
    this
        .mapNotNull { state ->
            state.getNormalOrPrivateTabs(state.isDefaultEngine()).size
        }
        .ifChanged()
        .collect(
            BadgeCountCollector(
                appSearchBottomBarView = appSearchBottomBarView,
            )
        )
}
