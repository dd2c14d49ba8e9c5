/*
 * Adds a bookmark to the parent TorbeTroFragment's shortcuts, or removes it when bean.added is
 * set, and does nothing under any other parent.
 */
package com.talvono.browser.oversea.home.torbetro

import app.torbetro.FavoriteSitesBean
import mozilla.components.support.ktx.kotlin.tryGetHostFromUrl

class FavoriteSiteToggle(
    private val fragment: FavoriteSitesFragment,
    private val bean: FavoriteSitesBean
) {

    suspend fun run() {
        val host = fragment.parentFragment
        if (host is TorbeTroFragment) {
            if (bean.added) {
                host.removeFromShortcuts(bean.bookmarkNode.url)
            } else {
                val title = bean.bookmarkNode.title
                // The shortcut title falls back to the URL's host when the bookmark title is null
                // or empty.
                host.addToShortcuts(bean.bookmarkNode.url, title?.takeIf { it.isNotEmpty() } ?: bean.bookmarkNode.url?.tryGetHostFromUrl(), null)
            }
        }
    }
}
