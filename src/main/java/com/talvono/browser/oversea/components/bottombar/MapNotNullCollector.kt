package com.talvono.browser.oversea.components.bottombar

import mozilla.components.browser.state.selector.selectedTab

import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.TabSessionState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only non-null results of selectedTab, keeping the downstream type TabSessionState.
 */
class MapNotNullCollector(
    private val downstream: FlowCollector<TabSessionState>
) : FlowCollector<BrowserState> {
    override suspend fun emit(value: BrowserState) {
        // States without a matching session are dropped
        value.selectedTab?.let { downstream.emit(it) }
    }
}
