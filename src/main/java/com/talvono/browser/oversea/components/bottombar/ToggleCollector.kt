/*
 * Forwards each boolean it receives to the bottom bar's toggle, as the final stage of the toggle
 * pipeline.
 */
package com.talvono.browser.oversea.components.bottombar

import kotlinx.coroutines.flow.FlowCollector

/**
 * [ToggleFlowBlock] 的收集者：把（去重后的）布尔推入底栏的 `updateToggle`。
 */
internal class ToggleCollector(
    private val view: HomeBottomBarView,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        view.bottomBar.updateToggle(value)
    }
}
