/*
 * Turns a browser-state flow into a selected-tab flow: each collect call wraps the given collector
 * in MapNotNullCollector and collects upstream anew, so states without a selected tab are skipped.
 */
package com.talvono.browser.oversea.components.bottombar

import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.TabSessionState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapNotNullFlow(private val upstream: Flow<BrowserState>) : Flow<TabSessionState> {
    override suspend fun collect(collector: FlowCollector<TabSessionState>) {
        upstream.collect(MapNotNullCollector(collector))
    }
}
