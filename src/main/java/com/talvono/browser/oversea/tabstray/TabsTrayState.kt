package com.talvono.browser.oversea.tabstray

import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.lib.state.State

/**
 * What the tabs tray shows: the [selectedPage] (normal or private tabs), the tray's [mode], the
 * open tabs of either kind and [items], the tabs of the selected page.
 */
data class TabsTrayState(
    @JvmField val selectedPage: Page = Page.NormalTabs,
    @JvmField val mode: Mode = Mode.Normal,
    val normalTabs: List<TabSessionState> = emptyList(),
    val privateTabs: List<TabSessionState> = emptyList(),
    @JvmField val items: List<TabSessionState> = emptyList(),
) : State {

    /** The tray lists tabs ([Normal]) or lets the user pick several of them ([Select]). */
    sealed class Mode {
        open val selectedTabs: Set<TabSessionState> = emptySet()

        object Normal : Mode()

        data class Select(override val selectedTabs: Set<TabSessionState>) : Mode()
    }
}
