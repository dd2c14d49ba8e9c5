package com.talvono.browser.oversea.settings

import android.content.Intent
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer

/**
 * Job 81: the settings row "restart" starts the app's launch intent again on top of a cleared task, and the
 * running activity comes back to its start screen, home.
 */
@RunWith(RobolectricTestRunner::class)
class RestartTest {

    @Test
    fun restartBringsTheAppBackToItsHomeScreen() {
        BrowserStubServer.start()
        val host = AppHost()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val activity = host.top as HomeActivity
        val navController = activity.navHostFragment.navController
        navController.navigate(R.id.settingsFragment)
        host.settle(500)

        assertTrue(host.click("settings_restart"))

        assertEquals(R.id.homeFragment, navController.currentDestination?.id)
        assertNull(navController.previousBackStackEntry)
        assertTrue(host.texts().containsAll(listOf("News", "Weather")))
    }
}
