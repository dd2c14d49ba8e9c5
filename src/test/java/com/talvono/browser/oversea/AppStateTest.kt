package com.talvono.browser.oversea

import org.junit.Assert.assertEquals
import org.junit.Test

class AppStateTest {
    @Test
    fun appEventRunsOnlyOnceWhenDeliveredAgain() {
        var runs = 0
        val event = AppEvent { runs++ }
        // A recreated activity receives the last event again; it must not run twice.
        event.onAppEvents()
        event.onAppEvents()
        assertEquals(1, runs)
    }
}
