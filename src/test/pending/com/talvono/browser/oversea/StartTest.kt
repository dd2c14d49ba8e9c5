package com.talvono.browser.oversea

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer

/**
 * The app started as Android starts it: the manifest's Application, then the activity the launcher
 * intent resolves to, with the stand-in server answering the app's requests.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val host = AppHost()

    @Before
    fun startServer() {
        BrowserStubServer.start()
    }

    private fun launch(): HomeActivity =
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity

    @Test
    fun aFirstStartShowsTheUserAgreement() {
        val activity = launch()

        assertEquals(R.id.userAgreementFragment, activity.navHostFragment.navController.currentDestination?.id)
        assertTrue(host.texts().isNotEmpty())
    }

    @Test
    fun agreeingShowsTheHomeScreen() {
        val activity = launch()

        assertTrue(host.click("agreeButton"))

        assertEquals(R.id.homeFragment, activity.navHostFragment.navController.currentDestination?.id)
    }
}
