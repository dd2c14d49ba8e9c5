package com.talvono.browser.oversea.components.bottombar

import java.util.concurrent.ConcurrentHashMap
import mozilla.components.browser.state.state.TabSessionState

/** Whether a tab's page is bookmarked, with the bookmark's guid when it is. */
data class BookmarkInfo(val isBookmarked: Boolean, val guid: String?)

/** The bookmark state recorded for each tab, by tab id. */
object TabBookmarkInfo {
    private val byTab = ConcurrentHashMap<String, BookmarkInfo>()

    fun get(tabId: String): BookmarkInfo? = byTab[tabId]

    /** Records [info] for the tab [tabId]; null forgets it (e.g. when the page changes). */
    fun set(tabId: String, info: BookmarkInfo?) {
        if (info == null) byTab.remove(tabId) else byTab[tabId] = info
    }
}

/** The bookmark state recorded for this tab, if any. */
val TabSessionState.bookmarkInfo: BookmarkInfo?
    get() = TabBookmarkInfo.get(id)
