package com.talvono.browser.oversea.components.storage

/**
 * History that can move a page's last visit time.
 */
interface HistoryProvider {
    /** Sets the last visit time of the page [key] (its address). */
    suspend fun updateVisitTime(key: String, visitTime: Long)
}
