/*
 * Deletes every stored input history entry through inputHistoryDao, then hands keywordHistoryView
 * an empty list, which hides it.
 */
package com.talvono.browser.oversea.search.suggestion

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.talvono.browser.oversea.data.database.BrowserDatabase

internal suspend fun clearInputHistoryTask(owner: SuggestionBar) {
    val store = BrowserDatabase.getInstance(owner.activity)
        .inputHistoryDao
    store.deleteAllInputHistory()
    // This runs only after the delete returns, so the view is not emptied if the delete throws.
    owner.keywordHistoryView.setHistoryList(emptyList())
}

/** Runs clearInputHistoryTask in the owner's lifecycle scope, for callers outside coroutines. */
fun launchClearInputHistory(lifecycleOwner: LifecycleOwner, owner: SuggestionBar) {
    lifecycleOwner.lifecycleScope.launch { clearInputHistoryTask(owner) }
}
