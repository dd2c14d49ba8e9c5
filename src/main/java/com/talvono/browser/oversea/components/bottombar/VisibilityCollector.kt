/*
 * Passes each visibility flag that the flow emits to the bottom bar's setVisible.
 */
package com.talvono.browser.oversea.components.bottombar

import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityCollector(
    private val appSearchBottomBarView: AppSearchBottomBarView
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        appSearchBottomBarView.bottomBar.setVisible(value)
    }
}
