package com.talvono.browser.oversea.tabstray

import mozilla.components.browser.state.state.TabSessionState

/** What the user does in the tabs tray. */
interface TabsTrayInteractor {

    /** A tab was tapped: in select mode it is (un)selected, else it is opened. */
    fun onTabSelected(tab: TabSessionState)

    /** A tab's close button was tapped, or the tab swiped away. */
    fun onTabClosed(tab: TabSessionState)

    /** "Close all" on [page]: every normal or every private tab. */
    fun onCloseAllTabs(page: Page)

    /** The user switched the tray to [page]. */
    fun onPageSelected(page: Page)
}
