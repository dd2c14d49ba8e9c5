/*
 * Pushes each tab count that the flow emits into the bottom bar's badge.
 */
package com.talvono.browser.oversea.components.bottombar

import kotlinx.coroutines.flow.FlowCollector

internal class BadgeCountCollector(
    private val appSearchBottomBarView: AppSearchBottomBarView
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        appSearchBottomBarView.bottomBar.setBadgeCount(value)
    }
}
