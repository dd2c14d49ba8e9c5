/*
 * Checks BrowsingModeManager.switchMode against a real BrowserSettings on a plain Application, so
 * none of the app's own startup runs.
 */
package com.talvono.browser.oversea.browser.browsingmode

import android.app.Application
import app.settings2.BrowserSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowsingModeManagerTest {

    @Test
    fun switchingModeSavesItAndTellsTheActivityOnlyOnAChange() {
        val settings = BrowserSettings(RuntimeEnvironment.getApplication())
        val seen = mutableListOf<BrowsingMode>()
        // The callback records every mode the manager reports.
        val manager = BrowsingModeManager(BrowsingMode.Normal, settings) { seen.add(it) }

        // Switching to the mode already held must report nothing; by the assertions below,
        // fromBoolean(true) gives Private.
        manager.switchMode(BrowsingMode.Normal)
        manager.switchMode(BrowsingMode.fromBoolean(true))

        assertEquals(listOf(BrowsingMode.Private), seen)
        assertEquals(BrowsingMode.Private, settings.lastKnownMode)
        // A new settings object reads the saved mode back from the preferences file.
        assertEquals(BrowsingMode.Private, BrowserSettings(RuntimeEnvironment.getApplication()).browsingMode())
    }
}
