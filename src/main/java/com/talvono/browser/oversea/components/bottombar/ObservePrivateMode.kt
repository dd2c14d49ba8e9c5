package com.talvono.browser.oversea.components.bottombar

import holder.ContextHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged
import session.findSession
import state.BrowserStateItem

internal suspend fun observePrivateMode(
    view: BrowserBottomBarView,
    flow: Flow<BrowserStateItem>
) {
    // Emissions where the session is absent are dropped, and only flips of the private flag pass,
    // so other session updates never reach the bar.
    flow.mapNotNull { state -> findSession(state, view.sessionId) }
        .ifChanged { session -> session.tabState().isPrivate }
        .collect {
            // Re-read the session from the current store rather than using the emitted value
            val session = findSession(ContextHolder.get(view.context).store, view.sessionId)
            // A session missing from the store at this point counts as not private.
            val isPrivate = session?.tabState()?.isPrivate ?: false
            view.bottomBar.setPrivateMode(isPrivate)
        }
}
