package com.talvono.browser.oversea.library

import common.Holder
import mozilla.components.support.ktx.kotlin.tryGetHostFromUrl
import app.library.search.SearchHistoryUiModel
import app.library.search.SearchHistoryViewModel
import app.library.search.SearchResult2

/**
 * Type 0 searches history and 1 searches bookmarks; any other value leaves uiModels unchanged.
 */
suspend fun SearchHistoryViewModel.search(searchType: Int, query: String) {
    when (searchType) {
        0 -> {
            val currentList = historyLazy.value.getHistoryListByQuery(query)
            uiModels.value = SearchHistoryUiModel(Holder(currentList.map {
                SearchResult2(it.title, it.url)
            }))
        }
        1 -> {
            // Bookmark nodes without a URL are dropped; an empty or null title falls back to
            // url.tryGetHostFromUrl().
            val currentList = bookmarkLazy.value.searchBookmarks(query).mapNotNull { node ->
                node.url?.let { url ->
                    val title = node.title
                    // Bookmarks without a title fall back to a label derived from the URL
                    SearchResult2(if (!title.isNullOrEmpty()) title else url.tryGetHostFromUrl(), url)
                }
            }
            uiModels.value = SearchHistoryUiModel(Holder(currentList))
        }
    }
}
