/*
 * Seeds Robolectric's ActivityManager with one ANR exit record for this app, then runs
 * AnrHandler.handleAnrLogs twice while counting files in the server's uploads folder. The first
 * run must add exactly one zip, and the second must add none.
 */
package com.talvono.browser.oversea.anr

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import com.talvono.browser.oversea.uploadedFiles
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder
import server.BrowserStubServer

/** Job 75: the trace of an earlier ANR is read from the exit records, zipped and uploaded, once. */
@RunWith(RobolectricTestRunner::class)
class AnrHandlerTest {

    @Test
    fun anAnrTraceIsZippedAndUploadedOnlyOnce() {
        val server = BrowserStubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val activityManager = app.getSystemService(ActivityManager::class.java)
        // A process name, the ANR reason, a current timestamp and a short trace text make up a
        // record the handler should treat as this app's recent ANR.
        shadowOf(activityManager).addApplicationExitInfo(
            ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(app.packageName)
                .setReason(ApplicationExitInfo.REASON_ANR)
                .setTimestamp(System.currentTimeMillis())
                .setTraceInputStream("\"main\" prio=5 tid=1 Blocked".byteInputStream())
                .build()
        )
        // Uploads from earlier tests may already be there, so only files beyond this snapshot are
        // counted.
        val before = server.uploadedFiles()

        runBlocking { AnrHandler.handleAnrLogs() }

        val uploaded = server.uploadedFiles() - before.toSet()
        assertEquals(1, uploaded.size)
        assertTrue(uploaded.single().endsWith(".zip"))

        // The record of that exit is kept, so the next start uploads nothing again.
        runBlocking { AnrHandler.handleAnrLogs() }
        assertEquals(before.size + 1, server.uploadedFiles().size)
    }
}
