package com.talvono.browser.oversea.tabstray

/**
 * The pages of the tabs tray: the normal tabs and the private tabs.
 */
enum class Page {
    NormalTabs,
    PrivateTabs
}
