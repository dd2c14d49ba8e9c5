// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.state.BrowserState.
package mozilla.components.browser.state.state

import mozilla.components.browser.state.state.content.DownloadState
import mozilla.components.lib.state.State

/** The whole browser state: tabs, custom tabs, the selected tab, search engines and downloads. */
data class BrowserState(
    val tabs: List<TabSessionState> = emptyList(),
    val customTabs: List<CustomTabSessionState> = emptyList(),
    val selectedTabId: String? = null,
    val search: SearchState = SearchState(),
    val downloads: Map<String, DownloadState> = emptyMap(),
    val restoreComplete: Boolean = false,
    val isAppForeground: Boolean = true,
) : State
