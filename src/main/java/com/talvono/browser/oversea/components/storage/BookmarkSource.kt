package com.talvono.browser.oversea.components.storage

import mozilla.components.concept.storage.BookmarkNode

/**
 * Where bookmarks, folders and separators are kept, as a tree of [BookmarkNode]s under guids.
 */
interface BookmarkSource {
    /** Opens the storage before its first use. */
    fun prepare()

    /** Adds a folder under [parentGuid]; returns its guid. */
    suspend fun addFolder(parentGuid: String, title: String): String

    /** Adds a bookmark; returns its guid. */
    suspend fun addItem(url: String, title: String): String

    /** Changes the node's title, address, parent and position. */
    suspend fun updateNode(guid: String, node: BookmarkNodeUpdate)

    /** Deletes the node (and a folder's direct children); true when done. */
    suspend fun deleteNode(guid: String): Boolean

    suspend fun getBookmark(guid: String): BookmarkNode?

    suspend fun getBookmarksWithUrl(url: String): List<BookmarkNode>

    suspend fun getRecentBookmarks(): List<BookmarkNode>

    /** The node with its children; [recursive] asks for the children's children too. */
    suspend fun getTree(guid: String, recursive: Boolean): BookmarkNode?
}

/**
 * The new values of a bookmark node.
 */
data class BookmarkNodeUpdate(
    val parentGuid: String?,
    val position: UInt?,
    val title: String?,
    val url: String?,
)
