/*
 * Wraps a state flow and emits, for each state, the boolean from isDefaultEngine.
 */
package com.talvono.browser.oversea.components.bottombar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mozilla.components.browser.state.state.BrowserState

/**
 * [ToggleFlowBlock] 的映射流：把完整状态流 map 成"当前是否默认引擎"（不做 ifChanged）。
 */
internal class ToggleMappedFlow(
    private val source: Flow<BrowserState>,
) : Flow<Boolean> {
    /**
     * Calls source.collect again for each collector, so every collector gets its own pass over
     * source.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { state ->
            collector.emit(isDefaultEngine(state))
        }
    }
}
