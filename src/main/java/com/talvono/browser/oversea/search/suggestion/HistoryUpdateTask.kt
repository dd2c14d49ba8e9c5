package com.talvono.browser.oversea.search.suggestion

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.talvono.browser.oversea.library.history.History
import com.talvono.browser.oversea.components.storage.MyHistoryStorage
import mozilla.components.concept.storage.HistoryStorage

/**
 * Records history.visitedAt as the visit time for its url. It suspends, so it must run in a
 * coroutine.
 */
internal suspend fun historyUpdateTask(repository: HistoryStorage, history: History) {
    // The app's history is MyHistoryStorage, the one storage that keeps visit times.
    (repository as? MyHistoryStorage)?.updateVisitTime(history.url, history.visitedAt)
}

/** Runs historyUpdateTask in the owner's lifecycle scope, for callers outside coroutines. */
fun launchHistoryUpdate(lifecycleOwner: LifecycleOwner, repository: HistoryStorage, history: History) {
    lifecycleOwner.lifecycleScope.launch { historyUpdateTask(repository, history) }
}
