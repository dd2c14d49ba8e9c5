package com.talvono.browser.oversea.search.suggestion

import com.talvono.browser.oversea.library.history.History
import storage.HistoryStorage

/**
 * Records history.visitedAt as the visit time for its url. It suspends, so it must run in a
 * coroutine.
 */
internal suspend fun historyUpdateTask(repository: HistoryStorage, history: History) {
    repository.updateVisit(history.url, history.visitedAt)
}
