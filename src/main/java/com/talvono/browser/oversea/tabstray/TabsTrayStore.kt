/*
 * Holds the tabs tray's state and applies its actions. The store hands every TabsTrayAction to
 * TabsTrayReducer.reduce, which returns a changed copy of the state. The items field is always
 * rebuilt from the selected page and that page's tab list, so switching pages and updating tabs
 * both keep it in step. While in select mode, the selection is also trimmed so that it only holds
 * tabs the current page still shows.
 */
package com.talvono.browser.oversea.tabstray

import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.Store

/** The tabs tray's own store, apart from the browser's. */
class TabsTrayStore(
    initialState: TabsTrayState = TabsTrayState(),
    middlewares: List<Middleware<TabsTrayState, TabsTrayAction>> = emptyList(),
) : Store<TabsTrayState, TabsTrayAction>(initialState, TabsTrayReducer::reduce, middlewares)

/**
 * Has no state of its own. Each call depends only on the state and the action passed in.
 */
internal object TabsTrayReducer {

    fun reduce(state: TabsTrayState, action: TabsTrayAction): TabsTrayState = when (action) {
        // A page switch leaves select mode: the selection belongs to the page it was made on.
        is TabsTrayAction.PageSelected ->
            state.copy(selectedPage = action.page, mode = TabsTrayState.Mode.Normal, items = itemsOf(action.page, state.normalTabs, state.privateTabs))
        is TabsTrayAction.UpdateTabs -> {
            // Uses the new tab lists with the page that is already selected. A private-tab update
            // seen while the normal page is shown leaves items equal to the normal tabs.
            val items = itemsOf(state.selectedPage, action.normalTabs, action.privateTabs)
            // Closed tabs drop out of the selection.
            val mode = state.mode.let { mode ->
                if (mode is TabsTrayState.Mode.Select) {
                    // Only the tabs on the current page are kept. For example, a selection of {a,
                    // b} becomes {a} once b is closed.
                    val ids = items.map { it.id }.toSet()
                    // If every selected tab is closed, the mode stays Select with an empty set.
                    // Only RemoveSelectTab switches back to Normal.
                    TabsTrayState.Mode.Select(mode.selectedTabs.filter { it.id in ids }.toSet())
                } else {
                    mode
                }
            }
            // The mode is written back even when it did not change.
            state.copy(normalTabs = action.normalTabs, privateTabs = action.privateTabs, items = items, mode = mode)
        }
        // Any earlier selection is dropped, even when the tray was already in select mode.
        TabsTrayAction.EnterSelectMode -> state.copy(mode = TabsTrayState.Mode.Select(emptySet()))
        TabsTrayAction.ExitSelectMode -> state.copy(mode = TabsTrayState.Mode.Normal)
        is TabsTrayAction.AddSelectTab ->
            state.copy(mode = TabsTrayState.Mode.Select(state.mode.selectedTabs + action.tab))
        is TabsTrayAction.RemoveSelectTab -> {
            // Tabs are matched by id here, so a newer copy of the same tab is still removed.
            val selected = state.mode.selectedTabs.filter { it.id != action.tab.id }.toSet()
            // Unselecting the last tab leaves select mode.
            state.copy(mode = if (selected.isEmpty()) TabsTrayState.Mode.Normal else TabsTrayState.Mode.Select(selected))
        }
    }

    /**
     * Returns the given list as it is, without copying it.
     */
    private fun itemsOf(page: Page, normalTabs: List<mozilla.components.browser.state.state.TabSessionState>, privateTabs: List<mozilla.components.browser.state.state.TabSessionState>) =
        if (page == Page.PrivateTabs) privateTabs else normalTabs
}
