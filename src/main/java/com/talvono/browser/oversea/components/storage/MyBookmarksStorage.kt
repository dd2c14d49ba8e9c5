/*
 * Keeps browser bookmarks in a database reached through BookmarksDao and hands them out as
 * BookmarkNode objects for BookmarkSource. Add methods make a random UUID guid, insert an entity
 * with it and return that guid. Read methods fetch entities and convert them with the companion's
 * extension functions, and folder trees are rebuilt by recursion. The add, update, delete, lookup,
 * tree and search methods run their DAO work inside withContext on the IO scope's context, while
 * prepare calls the DAO on the caller's thread.
 */
package com.talvono.browser.oversea.components.storage

import android.content.Context
import com.talvono.browser.oversea.data.bean.BookmarkWithChildren
import com.talvono.browser.oversea.data.bean.BookmarksEntity
import com.talvono.browser.oversea.data.database.BookmarksDao
import com.talvono.browser.oversea.data.database.BrowserDatabase2
import mozilla.components.concept.storage.BookmarkNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mozilla.components.concept.storage.BookmarkNodeType
import java.util.UUID
import kotlin.LazyThreadSafetyMode

class MyBookmarksStorage(context: Context) : BookmarkSource {

    private val scope by lazy { CoroutineScope(Dispatchers.IO) }

    /**
     * SYNCHRONIZED makes concurrent first accesses share one DAO lookup; the context stays
     * captured by the lambda until then.
     */
    private val database: BookmarksDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BrowserDatabase2.getInstance(context).getBookmarksDao()
    }

    /**
     * Touching database here creates the lazy DAO; the query's result is thrown away.
     */
    override fun prepare() {
        database.getBookmarksByType(1)
    }

    override suspend fun addFolder(parentGuid: String, title: String): String {
        // The guid is made before the insert so it can be returned once the write finishes.
        val guid = UUID.randomUUID().toString()
        withContext(scope.coroutineContext) {
            database.insertOrUpdateBookmark(
                BookmarksEntity(
                    guid = guid,
                    type = 1,
                    title = title,
                    parentGuid = parentGuid
                )
            )
        }
        return guid
    }

    override suspend fun addItem(
        url: String,
        title: String,
    ): String {
        val guid = UUID.randomUUID().toString()
        withContext(scope.coroutineContext) {
            // New items always go under the fixed parent guid shown below, whatever folder the
            // caller has in mind.
            database.insertOrUpdateBookmark(
                BookmarksEntity(
                    guid,
                    type = 0,
                    url = url,
                    title = title,
                    parentGuid = "mobile______"
                )
            )
        }
        return guid
    }

    override suspend fun updateNode(guid: String, node: BookmarkNodeUpdate) {
        withContext(scope.coroutineContext) {
            database.updateBookmark(guid, node.title, node.url, node.parentGuid, node.position)
        }
    }

    override suspend fun deleteNode(guid: String): Boolean {
        withContext(scope.coroutineContext) {
            database.deleteBookmark(guid)
        }
        // Returns true whether or not a row with that guid existed.
        return true
    }

    override suspend fun getBookmark(guid: String): BookmarkNode? {
        return withContext(scope.coroutineContext) {
            // Null when no entity has this guid.
            val entity = database.getBookmarkByGuid(guid) ?: return@withContext null
            entity.toBookmarkNode()
        }
    }

    override suspend fun getBookmarksWithUrl(url: String): List<BookmarkNode> {
        return withContext(scope.coroutineContext) {
            database.getBookmarksByUrl(url).map {
                it.toBookmarkNodeWithoutChildren()
            }
        }
    }

    override suspend fun getRecentBookmarks(): List<BookmarkNode> {
        return withContext(scope.coroutineContext) {
            database.getBookmarksByType(50).map {
                it.toBookmarkNode()
            }
        }
    }

    override suspend fun getTree(guid: String, recursive: Boolean): BookmarkNode? {
        return withContext(scope.coroutineContext) {
            // The DAO's deleteBookmarksByUrl, called with the guid, yields the entity with its
            // direct children, or null, which becomes this method's result.
            val bookmark = database.deleteBookmarksByUrl(guid) ?: return@withContext null
            bookmark.bookmarksBeanWithChildrenToNode()
        }
    }

    suspend fun searchBookmarks(query: String): List<BookmarkNode> {
        return withContext(scope.coroutineContext) {
            database.searchBookmarks(query).map {
                it.toBookmarkNodeWithoutChildren()
            }
        }
    }

    /**
     * Each child of type 1 is reloaded by guid and converted by recursion, so a folder A holding
     * folder B holding item C becomes A's node containing B's node containing C. A reload that
     * finds nothing gives a childless node.
     */
    suspend fun BookmarkWithChildren.bookmarksBeanWithChildrenToNode(): BookmarkNode {
        val children = children.map {
            when (it.type) {
                1 -> {
                    val entity = database.deleteBookmarksByUrl(it.guid) ?: return@map it.toBookmarkNodeWithoutChildren()
                    entity.bookmarksBeanWithChildrenToNode()
                }
                else -> it.toBookmarkNode()
            }
        }
        // The parent node is built last, after all of its children are converted.
        return bookmarksEntity.toBookmarkNode(children)
    }

    companion object {
        /**
         * Type 1 maps to FOLDER, 2 to SEPARATOR and any other value to ITEM. dateAdded is the time
         * of conversion, not a stored value.
         */
        fun BookmarksEntity.toBookmarkNode(
            children: List<BookmarkNode>? = null
        ) = BookmarkNode(
            type = when (type) {
                1 -> BookmarkNodeType.FOLDER
                2 -> BookmarkNodeType.SEPARATOR
                else -> BookmarkNodeType.ITEM
            },
            guid = guid,
            parentGuid = parentGuid,
            position = position,
            title = title,
            url = url,
            dateAdded = System.currentTimeMillis(),
            children = children,
        )

        /**
         * Same as toBookmarkNode with children left null.
         */
        fun BookmarksEntity.toBookmarkNodeWithoutChildren() = toBookmarkNode()
    }

    /** Adds a bookmark of the page and returns the new entry's guid. */
    suspend fun addBookmark(url: String, title: String): String = addItem(url, title)

    /** The bookmarks whose url is this one. */
    suspend fun getBookmarksByUrl(url: String): List<BookmarkNode> = getBookmarksWithUrl(url)
}
