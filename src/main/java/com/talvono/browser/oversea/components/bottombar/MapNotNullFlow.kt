package com.talvono.browser.oversea.components.bottombar

import d9.b_2
import d9.s_2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect starts a fresh upstream collection through a new MapNotNullCollector.
 */
class MapNotNullFlow(private val upstream: Flow<b_2>) : Flow<s_2> {
    override suspend fun collect(collector: FlowCollector<s_2>) {
        upstream.collect(MapNotNullCollector(collector))
    }
}
