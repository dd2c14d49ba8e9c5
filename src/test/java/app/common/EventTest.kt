package app.common

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EventTest {

    @Test
    fun onlyTheFirstReaderTakesTheContent() {
        val event = Event("saved")

        assertEquals("saved", event.getContentIfNotHandled())
        assertNull(event.getContentIfNotHandled())
        assertEquals("saved", event.peekContent())
    }
}
