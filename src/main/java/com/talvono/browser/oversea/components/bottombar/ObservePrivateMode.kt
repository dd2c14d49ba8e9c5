/*
 * Keeps the bottom bar's private-mode display in step with the tab found by the view's session id,
 * via findCustomTabOrSelectedTab.
 */
package com.talvono.browser.oversea.components.bottombar

import app.settings.provider.SettingsProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import mozilla.components.browser.state.selector.findCustomTabOrSelectedTab
import mozilla.components.browser.state.state.BrowserState

internal suspend fun observePrivateMode(
    view: BrowserBottomBarView,
    flow: Flow<BrowserState>
) {
    // States with no matching tab are skipped; ifChanged compares only the private flag, so other
    // tab updates never reach collect.
    flow.mapNotNull { state -> state.findCustomTabOrSelectedTab(view.sessionId) }
        .ifChanged { session -> session.content.private }
        .collect {
            // Re-read the session from the current store rather than using the emitted value
            val session = SettingsProvider.getComponents(view.context).core.store.state.findCustomTabOrSelectedTab(view.sessionId)
            // If no tab matches at read time, the bar is set to non-private.
            val isPrivate = session?.content?.private ?: false
            view.bottomBar.setPrivateMode(isPrivate)
        }
}
