package com.talvono.browser.oversea.settings

import android.content.Intent
import android.view.View
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BrowserStubServer

/** Job 81: the settings row "restart" starts the app's launch activity again on top of a cleared task. */
@RunWith(RobolectricTestRunner::class)
class RestartTest {

    @Test
    fun restartRelaunchesTheHomeScreenWithClearTop() {
        BrowserStubServer.start()
        val host = AppHost()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val activity = host.top as HomeActivity
        activity.navHostFragment.navController.navigate(R.id.settingsFragment)
        host.settle(500)

        activity.findViewById<View>(R.id.settings_restart)!!.performClick()

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, started.component?.className)
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
