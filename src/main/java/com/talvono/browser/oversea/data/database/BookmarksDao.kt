package com.talvono.browser.oversea.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.talvono.browser.oversea.data.bean.BookmarkWithChildren
import com.talvono.browser.oversea.data.bean.BookmarksEntity

@Dao
abstract class BookmarksDao {
    /**
     * REPLACE makes an insert with an existing primary key overwrite the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertBookmark(bookmark: BookmarksEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertBookmarks(bookmarks: List<BookmarksEntity>)

    @Update
    abstract suspend fun updateBookmarks(bookmarks: List<BookmarksEntity>)

    @Query("SELECT * FROM bookmarks WHERE url = :url")
    abstract suspend fun getBookmarksByUrl(url: String): List<BookmarksEntity>

    /**
     * Despite its name this reads: the row with this guid and its direct children.
     */
    @Transaction
    @Query("SELECT * FROM bookmarks WHERE guid = :guid ORDER BY position")
    abstract suspend fun deleteBookmarksByUrl(guid: String): BookmarkWithChildren?

    @Query("SELECT * FROM bookmarks WHERE url LIKE '%' || :keyword || '%' OR title LIKE '%' || :keyword || '%' ")
    abstract suspend fun searchBookmarks(keyword: String): List<BookmarksEntity>

    @Query("SELECT * FROM bookmarks WHERE guid = :guid")
    abstract suspend fun getBookmarkByGuid(guid: String): BookmarksEntity?

    /**
     * Type 0 rows only; the argument is the LIMIT.
     */
    @Query("SELECT * FROM bookmarks  WHERE type = 0 LIMIT :type")
    abstract fun getBookmarksByType(type: Int): ArrayList<BookmarksEntity>

    /**
     * Removes the row and its direct children.
     */
    @Query("DELETE FROM bookmarks WHERE guid = :guid OR parentGuid = :guid")
    abstract suspend fun deleteBookmark(guid: String)

    @Query("SELECT * FROM bookmarks WHERE parentGuid = :parentGuid ORDER BY position ASC")
    abstract suspend fun getChildren(parentGuid: String): List<BookmarksEntity>

    /**
     * Returns the highest-position child of the given type, or null when the parent has none.
     */
    @Query("SELECT * FROM bookmarks WHERE parentGuid = :parentGuid AND type = :type ORDER BY position DESC LIMIT 1")
    abstract suspend fun getLastChild(parentGuid: String, type: Int): BookmarksEntity?

    @Query("UPDATE bookmarks SET parentGuid = :parentGuid, position = :position, title = :title, url = :url WHERE guid = :guid")
    abstract suspend fun updateBookmark(guid: String, title: String?, url: String?, parentGuid: String?, position: UInt?)

    @Transaction
    open suspend fun insertBookmarkPosition(bookmark: BookmarksEntity) {
        // A bookmark with a null parentGuid is silently not inserted.
        bookmark.parentGuid?.let {
            val lastChild = getLastChild(it, 0)
            // Placed after the parent's last bookmark; the first one gets position 0
            val position = if (lastChild != null) (lastChild.position ?: 0u) + 1u else 0u
            // The copy is inserted and the caller's entity keeps its old position; e.g. a last
            // child at position 4 gives 5, and one with a null position gives 1.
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
