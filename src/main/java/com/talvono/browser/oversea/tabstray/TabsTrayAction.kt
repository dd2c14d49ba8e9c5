package com.talvono.browser.oversea.tabstray

import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.lib.state.Action

/** What changes the tabs tray's [TabsTrayState]. */
sealed class TabsTrayAction : Action {

    /** The user switched to [page]. */
    data class PageSelected(val page: Page) : TabsTrayAction()

    /** The browser's open tabs changed. */
    data class UpdateTabs(
        val normalTabs: List<TabSessionState>,
        val privateTabs: List<TabSessionState>,
    ) : TabsTrayAction()

    object EnterSelectMode : TabsTrayAction()

    object ExitSelectMode : TabsTrayAction()

    data class AddSelectTab(val tab: TabSessionState) : TabsTrayAction()

    data class RemoveSelectTab(val tab: TabSessionState) : TabsTrayAction()
}
