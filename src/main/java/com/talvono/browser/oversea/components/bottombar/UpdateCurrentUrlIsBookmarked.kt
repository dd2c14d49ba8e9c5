package com.talvono.browser.oversea.components.bottombar

import mozilla.components.concept.storage.BookmarkNode

import app.settings.provider.SettingsProvider

internal suspend fun HomeMenu.updateCurrentUrlIsBookmarked(url: String) {
    val nodes: List<BookmarkNode> =
        SettingsProvider.components(context).core().bookmarksStorage().getBookmarksWithUrl(url)
    // Only nodes whose url equals the url exactly count, and other nodes returned by getBookmarksWithUrl are ignored.
    isDesktopMode = nodes.any { it.url == url }
}
