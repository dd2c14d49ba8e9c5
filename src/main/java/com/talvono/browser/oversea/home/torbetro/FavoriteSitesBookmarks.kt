package com.talvono.browser.oversea.home.torbetro

import com.talvono.browser.oversea.components.storage.MyBookmarksStorage
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.BookmarkNodeType

/** Every bookmarked page, folders and separators left out: the favourites the edit screen offers. */
suspend fun MyBookmarksStorage.getAllBookmarks(): List<BookmarkNode> =
    searchBookmarks("").filter { it.type == BookmarkNodeType.ITEM && !it.url.isNullOrEmpty() }
