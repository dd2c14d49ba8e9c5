package com.talvono.browser.oversea.library

import app.common.Event
import com.talvono.browser.oversea.components.storage.MyBookmarksStorage
import com.talvono.browser.oversea.components.storage.MyHistoryStorage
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
            val currentList = (historyLazy.value as MyHistoryStorage).getHistoryListByQuery(query)
            uiModels.value = SearchHistoryUiModel(Event(currentList.map {
                SearchResult2(it.title, it.url)
            }))
        }
        1 -> {
            // Bookmark nodes without a URL are dropped; an empty or null title falls back to
            // url.tryGetHostFromUrl().
            val currentList = (bookmarkLazy.value as MyBookmarksStorage).searchBookmarks(query).mapNotNull { node ->
                node.url?.let { url ->
                    val title = node.title
                    // Bookmarks without a title fall back to a label derived from the URL
                    SearchResult2(if (!title.isNullOrEmpty()) title else url.tryGetHostFromUrl(), url)
                }
            }
            uiModels.value = SearchHistoryUiModel(Event(currentList))
        }
    }
}
