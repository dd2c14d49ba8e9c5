package com.talvono.browser.oversea.search.suggestion

import com.talvono.browser.oversea.data.database.BrowserDatabase

/**
 * Clears storage first, then passes an empty list so the keyword view hides.
 */
internal suspend fun clearInputHistoryTask(owner: SuggestionBar) {
    val store = BrowserDatabase.getInstance(owner.activity)
        .inputHistoryDao
    store.deleteAllInputHistory()
    owner.keywordHistoryView.setHistoryList(emptyList())
}
