/*
 * Feeds selected-tab changes from the browser store, tied to the menu's lifecycle owner, into
 * BookmarkStateCollector; invoke suspends while collection continues.
 */
package com.talvono.browser.oversea.components.bottombar

import kotlinx.coroutines.CoroutineScope

import mozilla.components.lib.state.ext.flow
import mozilla.components.support.ktx.kotlinx.coroutines.flow.ifChanged

import app.settings.provider.components

class RegisterForIsBookmarkedUpdates(private val homeMenu: HomeMenu) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val flow: MapNotNullFlow =
            MapNotNullFlow(homeMenu.context.components.core.store.flow(homeMenu.lifecycleOwner))
        // A tab whose url equals the previous emission's url is dropped, so switching between two
        // tabs on the same page starts no new lookup.
        flow.ifChanged { it.content.url }.collect(BookmarkStateCollector(homeMenu))
    }
}
