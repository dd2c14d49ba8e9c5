package com.talvono.browser.oversea.tabstray

import mozilla.components.browser.state.selector.normalTabs
import mozilla.components.browser.state.selector.privateTabs
import mozilla.components.browser.state.state.TabSessionState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.tabs.TabsUseCases

/**
 * The tabs tray's rules. A tab that is opened gets selected and the browser shown. Closing a tab
 * that is not its page's last closes it here; closing the last one, or all tabs of a page, goes
 * back to home with the request in [deleteFromHome] ("all_normal", "all_private" or the tab id),
 * where home closes it and offers undo.
 */
class DefaultTabsTrayInteractor(
    private val browserStore: BrowserStore,
    private val tabsUseCases: TabsUseCases,
    @JvmField val store: TabsTrayStore,
    private val openBrowser: () -> Unit,
    private val deleteFromHome: (String) -> Unit,
) : TabsTrayInteractor {

    override fun onTabSelected(tab: TabSessionState) {
        val mode = store.state.mode
        if (mode is TabsTrayState.Mode.Select) {
            if (mode.selectedTabs.any { it.id == tab.id }) {
                store.dispatch(TabsTrayAction.RemoveSelectTab(tab))
            } else {
                store.dispatch(TabsTrayAction.AddSelectTab(tab))
            }
            return
        }
        tabsUseCases.selectTab(tab.id)
        openBrowser()
    }

    override fun onTabClosed(tab: TabSessionState) {
        val state = browserStore.state
        val sameKind = if (tab.content.private) state.privateTabs else state.normalTabs
        if (sameKind.size == 1 && sameKind[0].id == tab.id) {
            deleteFromHome(tab.id)
        } else {
            tabsUseCases.removeTab(tab.id)
        }
    }

    override fun onCloseAllTabs(page: Page) {
        deleteFromHome(if (page == Page.PrivateTabs) ALL_PRIVATE else ALL_NORMAL)
    }

    override fun onPageSelected(page: Page) {
        store.dispatch(TabsTrayAction.PageSelected(page))
    }

    companion object {
        const val ALL_NORMAL = "all_normal"
        const val ALL_PRIVATE = "all_private"
    }
}
