package com.talvono.browser.oversea.library.history

import java.util.Calendar

/**
 * The section of the history list a visit falls in, by its time.
 */
enum class HistoryItemTimeGroup {
    Today, Yesterday, ThisWeek, ThisMonth, Older;

    companion object {
        /**
         * Today and yesterday are calendar days; this week and this month are the last 7 and 30
         * days before yesterday.
         */
        fun fromTimestamp(timestamp: Long): HistoryItemTimeGroup {
            val startOfToday = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            val day = 24 * 60 * 60 * 1000L
            return when {
                timestamp >= startOfToday -> Today
                timestamp >= startOfToday - day -> Yesterday
                timestamp >= startOfToday - 7 * day -> ThisWeek
                timestamp >= startOfToday - 30 * day -> ThisMonth
                else -> Older
            }
        }
    }
}
