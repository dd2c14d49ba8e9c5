package com.talvono.browser.oversea.components.download

import android.os.Looper
import com.talvono.browser.oversea.DeviceState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Auto-retry of failed downloads (job 46): while online a download is restarted three times, then given up. */
@RunWith(RobolectricTestRunner::class)
class BrowserDownloadFailedRetryManagerTest {

    @Test
    fun aFailedDownloadIsRestartedAtMostThreeTimes() {
        DeviceState.online()
        val id = "failing-" + System.nanoTime()

        val restarted = (1..4).map {
            // Each restart runs to its end (no such download is stored) before the next failure.
            BrowserDownloadFailedRetryManager.retry(id, false).also {
                while (BrowserDownloadFailedRetryManager.isActive(id)) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(10)
                }
            }
        }

        assertEquals(listOf(true, true, true, false), restarted)
    }
}
