package com.talvono.browser.oversea.data.bean

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation

/**
 * Bookmark with children
 *
 * bookmarksEntity - bookmark
 * children - 子元素
 */
@Keep
data class BookmarkWithChildren(
    @Embedded
    val bookmarksEntity: BookmarksEntity,
    @Relation(parentColumn = "guid", entityColumn = "parentGuid")
    val children: List<BookmarksEntity>
)
