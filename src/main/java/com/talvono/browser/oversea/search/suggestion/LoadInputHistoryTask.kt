/*
 * Reads recent input history from inputHistoryDao and puts it in the suggestion bar's keyword
 * history view.
 */
package com.talvono.browser.oversea.search.suggestion

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.talvono.browser.oversea.data.database.BrowserDatabase

internal suspend fun loadInputHistoryTask(owner: SuggestionBar) {
    val store = BrowserDatabase.getInstance(owner.activity)
        .inputHistoryDao
    val firstLoaded = store.findRecent(50, false)
    // An empty result makes setHistoryList hide the view without replacing the adapter's list.
    owner.keywordHistoryView.setHistoryList(firstLoaded)
}

/** Runs loadInputHistoryTask in the owner's lifecycle scope, for callers outside coroutines. */
fun launchLoadInputHistory(lifecycleOwner: LifecycleOwner, owner: SuggestionBar) {
    lifecycleOwner.lifecycleScope.launch { loadInputHistoryTask(owner) }
}
