/*
 * Forwards each tab count it receives to the bottom bar, at the end of the count pipeline.
 */
package com.talvono.browser.oversea.components.bottombar

import kotlinx.coroutines.flow.FlowCollector

/**
 * [CountFlowBlock] 的收集者：把（去重后的）标签数推入底栏的 `updateTabCount`。
 */
internal class CountCollector(
    private val view: HomeBottomBarView,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        view.bottomBar.updateTabCount(value)
    }
}
