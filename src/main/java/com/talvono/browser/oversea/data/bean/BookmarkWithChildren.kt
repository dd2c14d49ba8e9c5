package com.talvono.browser.oversea.data.bean

import annotations.DataBean

/**
 * Bookmark with children
 *
 * bookmarksEntity - bookmark
 * children - 子元素
 */
@DataBean
data class BookmarkWithChildren(
    val bookmarksEntity: BookmarksEntity,
    val children: List<BookmarksEntity>
)
