/*
 * Watches browser state for one tab and refreshes the bottom bar view when that tab's navigation
 * or loading status changes. start suspends while it collects, so it returns only when the flow
 * completes or the calling coroutine is cancelled.
 */
package com.talvono.browser.oversea.components.toolbar

import com.talvono.browser.oversea.components.bottombar.BrowserBottomBarView
import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab
import mozilla.components.browser.state.state.BrowserState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifAnyChanged

class MenuPresenter(
    private val toolbarView: BrowserBottomBarView,
    private val tabId: String?
) {
    suspend fun start(states: Flow<BrowserState>) {
        // States with no matching tab are dropped here, so update is never called without a tab.
        states.mapNotNull { state ->
            state.findCustomTabOrSelectedTab(tabId)
        }.ifAnyChanged { tab ->
            arrayOf(
                tab.content.canGoForward,
                tab.content.canGoBack,
                tab.content.loading,
                tab.content.progress
            )
        }.collect {
            // ifAnyChanged lets a tab through only when one of the four listed values differs from
            // the previous emission, so a change to any other content field alone does not refresh
            // the view.
            toolbarView.update()
        }
    }
}
