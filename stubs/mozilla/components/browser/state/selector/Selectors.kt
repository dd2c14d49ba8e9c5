// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.selector (SelectorsKt).
@file:JvmName("SelectorsKt")

package mozilla.components.browser.state.selector

import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.CustomTabSessionState
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.TabSessionState

/** The selected tab, or null. */
val BrowserState.selectedTab: TabSessionState?
    get() = selectedTabId?.let { id -> findTab(id) }

/** The selected tab when it is a normal (not private) tab. */
val BrowserState.selectedNormalTab: TabSessionState?
    get() = selectedTab?.takeIf { !it.content.private }

/** The selected tab when it is a private tab. */
val BrowserState.selectedPrivateTab: TabSessionState?
    get() = selectedTab?.takeIf { it.content.private }

/** Tabs that are not private. */
val BrowserState.normalTabs: List<TabSessionState>
    get() = tabs.filter { !it.content.private }

/** Private tabs. */
val BrowserState.privateTabs: List<TabSessionState>
    get() = tabs.filter { it.content.private }

/** Private tabs when [private], else normal ones. */
fun BrowserState.getNormalOrPrivateTabs(private: Boolean): List<TabSessionState> =
    if (private) privateTabs else normalTabs

/** The tab with [tabId], or null. */
fun BrowserState.findTab(tabId: String): TabSessionState? = tabs.firstOrNull { it.id == tabId }

/** The custom tab with [tabId], or null. */
fun BrowserState.findCustomTab(tabId: String): CustomTabSessionState? = customTabs.firstOrNull { it.id == tabId }

/** The custom tab with [customTabId] if given, else the selected tab. */
fun BrowserState.findCustomTabOrSelectedTab(customTabId: String? = null): SessionState? =
    if (customTabId != null) findCustomTab(customTabId) else selectedTab

/** The tab or custom tab with [tabId]. */
fun BrowserState.findTabOrCustomTab(tabId: String): SessionState? = findTab(tabId) ?: findCustomTab(tabId)

/** The tab or custom tab with [tabId] if given, else the selected tab. */
fun BrowserState.findTabOrCustomTabOrSelectedTab(tabId: String? = null): SessionState? =
    if (tabId != null) findTabOrCustomTab(tabId) else selectedTab

/** The normal tab last accessed, or null. */
fun BrowserState.findNormalOrPrivateTabByUrl(url: String, private: Boolean): TabSessionState? =
    getNormalOrPrivateTabs(private).firstOrNull { it.content.url == url }
