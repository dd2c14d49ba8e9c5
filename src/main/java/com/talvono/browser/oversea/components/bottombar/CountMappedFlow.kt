/*
 * Wraps a state flow and turns each state into a tab count, emitting exactly one count per state
 * with no filtering.
 */
package com.talvono.browser.oversea.components.bottombar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mozilla.components.browser.state.selector.getNormalOrPrivateTabs
import mozilla.components.browser.state.state.BrowserState

/**
 * [CountFlowBlock] 的映射流：把完整状态流 map 成"当前引擎下的标签数"（不做 ifChanged）。
 */
internal class CountMappedFlow(
    private val source: Flow<BrowserState>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect { state ->
            val isDefault = isDefaultEngine(state)
            // The flag from isDefaultEngine is passed directly to getNormalOrPrivateTabs, so it
            // decides which tab list is counted.
            val tabCount = state.getNormalOrPrivateTabs(isDefault).size
            // The count is emitted inside the upstream collect, so it is delivered before the next
            // state is read.
            collector.emit(tabCount)
        }
    }
}
