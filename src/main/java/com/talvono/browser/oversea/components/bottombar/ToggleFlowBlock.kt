/*
 * Builds and runs the toggle pipeline: states become booleans, repeats are dropped, and each
 * change updates the bottom bar.
 */
package com.talvono.browser.oversea.components.bottombar

import kotlinx.coroutines.flow.Flow
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import mozilla.components.browser.state.state.BrowserState

/**
 * 切换按钮的状态取 `isDefaultEngine(state)`，
 * 借 `ifChanged` 去重：仅当布尔值变化才向下游 emit 并更新底栏。
 */
internal class ToggleFlowBlock(
    private val view: HomeBottomBarView,
) {
    /**
     * Returns only when source completes. For example, true, true, false gives two updates.
     */
    suspend fun collectToggle(source: Flow<@JvmWildcard BrowserState>) =
        ToggleMappedFlow(source)
            .ifChanged()
            .collect(ToggleCollector(view))
}
