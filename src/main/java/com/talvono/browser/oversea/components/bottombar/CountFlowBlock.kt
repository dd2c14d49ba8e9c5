/*
 * Builds and runs the tab-count pipeline: states become counts, repeated counts are dropped, and
 * each new count reaches the bottom bar.
 */
package com.talvono.browser.oversea.components.bottombar

import kotlinx.coroutines.flow.Flow
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import mozilla.components.browser.state.state.BrowserState

/**
 * 显示的标签数取 `state.getNormalOrPrivateTabs(isDefaultEngine(state)).size`，
 * 借 `ifChanged` 去重：仅当标签数变化才向下游 emit 并更新底栏。
 */
internal class CountFlowBlock(
    private val view: HomeBottomBarView,
) {
    /**
     * Returns only when source completes. For example, counts 2, 2, 3 update the bar twice, with 2
     * and then 3.
     */
    suspend fun collectCount(source: Flow<@JvmWildcard BrowserState>) =
        CountMappedFlow(source)
            .ifChanged()
            .collect(CountCollector(view))
}
