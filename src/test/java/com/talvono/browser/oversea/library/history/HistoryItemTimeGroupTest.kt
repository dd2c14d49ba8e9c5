/*
 * Checks that HistoryItemTimeGroup.fromTimestamp sorts a visit into Today, ThisMonth or Older by
 * its age, counted in days of 86,400,000 milliseconds back from the current clock.
 */
package com.talvono.browser.oversea.library.history

import org.junit.Assert.assertEquals
import org.junit.Test

class HistoryItemTimeGroupTest {
    private val day = 24 * 60 * 60 * 1000L

    @Test
    fun visitsFallInTheirSection() {
        val now = System.currentTimeMillis()
        assertEquals(HistoryItemTimeGroup.Today, HistoryItemTimeGroup.fromTimestamp(now))
        // Twenty days back falls in ThisMonth and forty days back falls in Older, so the boundary
        // between the two lies between those ages.
        assertEquals(HistoryItemTimeGroup.ThisMonth, HistoryItemTimeGroup.fromTimestamp(now - 20 * day))
        assertEquals(HistoryItemTimeGroup.Older, HistoryItemTimeGroup.fromTimestamp(now - 40 * day))
    }
}
