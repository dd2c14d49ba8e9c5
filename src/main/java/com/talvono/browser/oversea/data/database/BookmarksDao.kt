package com.talvono.browser.oversea.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.talvono.browser.oversea.data.bean.BookmarksEntity

@Dao
abstract class BookmarksDao {
    /**
     * ABORT makes an insert with an existing primary key throw instead of overwriting the stored
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertBookmark(bookmark: BookmarksEntity)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertBookmarks(bookmarks: List<BookmarksEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateBookmarks(bookmarks: List<BookmarksEntity>)

    /**
     * Only type 0 rows match, so folders are never returned or deleted by URL.
     */
    @Query("SELECT * FROM bookmarks WHERE favicon_url = :url AND type = 0")
    abstract suspend fun getBookmarksByUrl(url: String): List<BookmarksEntity>

    @Query("DELETE FROM bookmarks WHERE favicon_url = :url AND type = 0")
    abstract suspend fun deleteBookmarksByUrl(url: String)

    @Query("SELECT * FROM bookmarks WHERE id = :guid")
    abstract suspend fun getBookmarkByGuid(guid: String): BookmarksEntity?

    @Query("SELECT * FROM bookmarks WHERE type = :type ORDER BY sequence ASC")
    abstract fun getBookmarksByType(type: Int): ArrayList<BookmarksEntity>

    @Query("DELETE FROM bookmarks WHERE id = :guid")
    abstract suspend fun deleteBookmark(guid: String)

    @Query("SELECT * FROM bookmarks WHERE parent = :parentGuid ORDER BY sequence ASC")
    abstract suspend fun getChildren(parentGuid: String): List<BookmarksEntity>

    /**
     * Returns the highest-sequence child of the given type, or null when the parent has none.
     */
    @Query("SELECT * FROM bookmarks WHERE parent = :parentGuid AND type = :type ORDER BY sequence DESC LIMIT 1")
    abstract suspend fun getLastChild(parentGuid: String, type: Int): BookmarksEntity?

    @Query("UPDATE bookmarks SET title = :title, favicon_url = :url, sequence = :position, parent = :parentGuid WHERE id = :guid")
    abstract suspend fun updateBookmark(guid: String, title: String, position: UInt?, url: String?, parentGuid: String?)

    @Transaction
    open suspend fun insertBookmarkPosition(bookmark: BookmarksEntity) {
        // A bookmark with a null parentGuid is silently not inserted.
        bookmark.parentGuid?.let {
            val lastChild = getLastChild(it, 0)
            // Placed after the parent's last bookmark; the first one gets position 0
            val position = if (lastChild != null) (lastChild.position ?: 0u) + 1u else 0u
            // The copy is inserted and the caller's entity keeps its old position; e.g. a last
            // child at sequence 4 gives 5, and one with a null sequence gives 1.
            bookmark.copy(position = position).let { entity ->
                insertBookmark(entity)
            }
        }
    }

    @Transaction
    open suspend fun insertFolderPosition(folder: BookmarksEntity) {
        folder.parentGuid?.let {
            val lastChild = getLastChild(it, 1)
            // Placed after the parent's last folder; the first one gets position 0
            val position = if (lastChild != null) (lastChild.position ?: 0u) + 1u else 0u
            folder.copy(position = position).let { entity ->
                insertBookmark(entity)
            }
        }
    }

    @Transaction
    open suspend fun insertOrUpdateBookmark(bookmark: BookmarksEntity) {
        // Type 0 is a bookmark, type 1 a folder
        when (bookmark.type) {
            0 -> {
                // A bookmark with a null url is neither inserted nor updated.
                bookmark.url?.let { url ->
                    val oldBookmarks = getBookmarksByUrl(url)
                    if (oldBookmarks.isEmpty()) {
                        insertBookmarkPosition(bookmark)
                    } else {
                        // Matching rows only take the new title; their position and parent stay as
                        // stored.
                        oldBookmarks.apply {
                            forEach {
                                it.title = bookmark.title
                            }
                        }.also { updateBookmarks(it) }
                    }
                }
            }

            // Any type other than 0 or 1 is ignored.
            1 -> {
                insertFolderPosition(bookmark)
            }
        }
    }
}
