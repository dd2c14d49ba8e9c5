package com.talvono.browser.oversea.library.history

/**
 * Gets the position chosen in the delete-history sheet (0 the last hour, 1 since yesterday, 2
 * everything) and deletes that range.
 */
class HistoryFilterListener(private val fragment: HistoryFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val frame = when (position) {
            0 -> RemoveTimeFrame.LastHour
            1 -> RemoveTimeFrame.SinceYesterday
            else -> null
        }
        fragment.historyInteractor.onDeleteTimeRangeConfirmed(frame)
    }
}
