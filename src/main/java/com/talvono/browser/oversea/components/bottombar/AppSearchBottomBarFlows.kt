package com.talvono.browser.oversea.components.bottombar

import kotlinx.coroutines.flow.Flow
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import mozilla.components.browser.state.state.BrowserState

/**
 * The app-search bottom bar's two store observers, as CountFlowBlock and ToggleFlowBlock are the
 * home bar's: the tab count and the default-engine flag, each pushed only when it changes.
 */
internal class AppSearchBottomBarFlows(
    private val view: AppSearchBottomBarView,
) {
    suspend fun collectCount(source: Flow<@JvmWildcard BrowserState>) =
        CountMappedFlow(source)
            .ifChanged()
            .collect { view.bottomBar.updateTabCount(it) }

    suspend fun collectToggle(source: Flow<@JvmWildcard BrowserState>) =
        ToggleMappedFlow(source)
            .ifChanged()
            .collect { view.bottomBar.updateToggle(it) }
}
