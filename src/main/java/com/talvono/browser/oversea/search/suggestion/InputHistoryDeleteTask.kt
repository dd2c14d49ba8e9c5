package com.talvono.browser.oversea.search.suggestion

import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.data.database.BrowserDatabase

/**
 * Deletes stored entries matching the entity's content; the keyword view is not refreshed here.
 */
internal suspend fun inputHistoryDeleteTask(owner: SuggestionBar, inputHistory: InputHistoryEntity) {
    val store = BrowserDatabase.getInstance(owner.activity)
        .inputHistoryDao
    store.deleteByContent(inputHistory.content)
}
