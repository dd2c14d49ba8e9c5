package com.talvono.browser.oversea.components.bottombar

import G9.b_2

import app.settings.provider.SettingsProvider

internal suspend fun HomeMenu.updateCurrentUrlIsBookmarked(url: String) {
    val nodes: List<b_2> =
        SettingsProvider.components(context).core().bookmarksStorage().g(url)
    // Only nodes whose f equals the url exactly count, and other nodes returned by g are ignored.
    isDesktopMode = nodes.any { it.f == url }
}
