/*
 * Hands a crash to the process's default uncaught-exception handler and follows it to the stub
 * server's received events and out of the pending Crashes folder. The second test records a crash
 * with the collector and runs the uploader directly.
 */
package com.talvono.browser.oversea.crash

import com.talvono.browser.oversea.receivedEvents
import com.talvono.browser.oversea.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BrowserStubServer
import java.io.File

/** Job 74: the handler the application installs records an uncaught crash, uploads it and passes it on. */
@RunWith(RobolectricTestRunner::class)
class CrashReportHandlerTest {

    @Test
    fun anUncaughtCrashIsUploadedAsACrashReportAndPassedOn() {
        val server = BrowserStubServer.start()
        val passedOn = mutableListOf<Throwable>()
        // Catches the passed-on crash in a list instead of handing it to the previous handler.
        CrashReportHandler.defaultHandler = Thread.UncaughtExceptionHandler { _, e -> passedOn += e }
        // The time in the message makes it unique, so events from other tests on the same server
        // cannot match.
        val crash = IllegalStateException("crash ${System.nanoTime()}")

        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

        assertEquals(listOf<Throwable>(crash), passedOn)
        // The upload happens apart from the caller, so the event is polled for rather than read at
        // once.
        assertTrue(waitFor {
            server.receivedEvents().any {
                it["eventId"] == "crash_report" && (it["map"] as Map<*, *>)["exceptionMessage"] == crash.message
            }
        })
        // Once the server has it, the recorded file is gone from the pending folder.
        val pending = File(RuntimeEnvironment.getApplication().externalCacheDir, "Crashes")
        assertTrue(waitFor { pending.listFiles().orEmpty().isEmpty() })
    }

    @Test
    fun crashesLeftFromAnEarlierRunAreUploadedAtStart() {
        val server = BrowserStubServer.start()
        val (entity, file) = CrashReportHandler.collector.record(Thread.currentThread(), RuntimeException("left ${System.nanoTime()}"))

        kotlinx.coroutines.runBlocking { CrashReportHandler.uploader.upload() }

        assertTrue(server.receivedEvents().any { (it["map"] as Map<*, *>)["exceptionMessage"] == entity.exceptionMessage })
        assertTrue(!file!!.exists())
    }
}
