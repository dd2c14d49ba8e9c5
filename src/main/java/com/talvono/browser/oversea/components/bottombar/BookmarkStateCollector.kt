/*
 * Reacts to each selected tab by first clearing isPinned and isDesktopMode, so flags from the
 * previous url never show while new lookups run, then launching both lookups in the lifecycle
 * owner's scope, where they set the flags again.
 */
package com.talvono.browser.oversea.components.bottombar

import androidx.lifecycle.lifecycleScope

import mozilla.components.browser.state.state.TabSessionState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class BookmarkStateCollector(private val homeMenu: HomeMenu) : FlowCollector<TabSessionState> {
    override suspend fun emit(value: TabSessionState) {
        // Each new url cancels the lookup still running for the previous one
        homeMenu.isPinned = false
        homeMenu.addShortcutsJob?.cancel()
        homeMenu.addShortcutsJob = homeMenu.lifecycleOwner.lifecycleScope.launch {
            homeMenu.updateCurrentUrlIsAddShortcuts(value.content.url)
        }
        homeMenu.isDesktopMode = false
        homeMenu.bookmarkedJob?.cancel()
        homeMenu.bookmarkedJob = homeMenu.lifecycleOwner.lifecycleScope.launch {
            homeMenu.updateCurrentUrlIsBookmarked(value.content.url)
        }
    }
}
