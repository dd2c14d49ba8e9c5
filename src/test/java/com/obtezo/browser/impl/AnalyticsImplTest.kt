package com.obtezo.browser.impl

import analytics.EventStore
import android.content.Intent
import com.talvono.browser.oversea.AppHost
import app.analytics.AnalyticsHolder
import com.talvono.browser.oversea.receivedEvents
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import com.talvono.browser.oversea.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer

/** Job 76: events logged through AppAnalytics are stored, then uploaded to the server and dropped from the store. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsImplTest {

    private lateinit var server: BrowserStubServer
    private val tag = "t${System.nanoTime()}"

    @Before
    fun startServer() {
        server = BrowserStubServer.start()
        // Whatever the start logged is left out of the batches counted here.
        EventStore().writable.delete("analytics_event", null, null)
    }

    private fun uploaded(): List<String> =
        server.receivedEvents().filter { (it["map"] as? Map<*, *>)?.get("tag") == tag }.map { it["eventId"] as String }

    private fun stored(): Int = EventStore().readable.rawQuery("SELECT data FROM analytics_event", null).use { cursor ->
        var count = 0
        while (cursor.moveToNext()) if (cursor.getString(0).contains(tag)) count++
        count
    }

    @Test
    fun aPriorityEventIsUploadedAtOnce() {
        AppAnalytics.logEvent("test_priority", mapOf("tag" to tag), priority = true)

        assertTrue(waitFor { uploaded() == listOf("test_priority") })
        assertTrue(waitFor { stored() == 0 })
    }

    @Test
    fun ordinaryEventsWaitForABatchOfTen() {
        val analytics = AnalyticsHolder.analytics
        // One at a time, each stored and its upload check over before the next, as events come in use.
        for (i in 0 until 9) {
            AppAnalytics.logEvent("test_$i", mapOf("tag" to tag))
            assertTrue(waitFor { stored() == i + 1 && !analytics.uploading.get() })
        }
        assertEquals(emptyList<String>(), uploaded())

        AppAnalytics.logEvent("test_9", mapOf("tag" to tag))

        assertTrue(waitFor { uploaded().size == 10 })
        assertTrue(waitFor { stored() == 0 })
    }

    /** Job 76: the events the app stored while in use go up when the user leaves it, though fewer than a batch. */
    @Test
    fun storedEventsAreUploadedWhenTheAppGoesToTheBackground() {
        val host = AppHost()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        AppAnalytics.logEvent("test_used", mapOf("tag" to tag))
        assertTrue(waitFor { stored() == 1 && !AnalyticsHolder.analytics.uploading.get() })
        assertEquals(emptyList<String>(), uploaded())

        host.toBackground()

        assertTrue(waitFor { uploaded() == listOf("test_used") })
        assertTrue(waitFor { stored() == 0 })
    }
}
