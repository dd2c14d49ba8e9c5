/*
 * Removes stored input history by the entity's content string through inputHistoryDao.
 */
package com.talvono.browser.oversea.search.suggestion

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import com.talvono.browser.oversea.data.database.BrowserDatabase

internal suspend fun inputHistoryDeleteTask(owner: SuggestionBar, inputHistory: InputHistoryEntity) {
    val store = BrowserDatabase.getInstance(owner.activity)
        .inputHistoryDao
    // Only the store changes here: unlike clearInputHistoryTask, this leaves keywordHistoryView
    // untouched, so the shown list keeps the entry until the list is loaded again.
    store.deleteByContent(inputHistory.content)
}

/** Runs inputHistoryDeleteTask in the owner's lifecycle scope, for callers outside coroutines. */
fun launchInputHistoryDelete(lifecycleOwner: LifecycleOwner, owner: SuggestionBar, inputHistory: InputHistoryEntity) {
    lifecycleOwner.lifecycleScope.launch { inputHistoryDeleteTask(owner, inputHistory) }
}
