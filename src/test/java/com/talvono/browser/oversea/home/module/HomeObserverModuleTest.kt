/*
 * Starts the app from the launcher against the stub server and checks how the home screen reacts
 * to version numbers: which dialog fragment, found by its tag, is added to the activity, and which
 * agreement version ends up in settings. startServer runs before each test, and agreed() then
 * accepts the agreement and returns the launched activity, so any settings meant to change the
 * outcome must be written before agreed() is called.
 */
package com.talvono.browser.oversea.home.module

import android.content.Intent
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BrowserStubServer

/** The home screen's answers to the server: a newer agreement version and a newer app version. */
@RunWith(RobolectricTestRunner::class)
class HomeObserverModuleTest {

    private val host = AppHost()

    @Before
    fun startServer() {
        BrowserStubServer.start()
    }

    private fun agreed(): HomeActivity {
        val activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        return activity
    }

    @Test
    fun aNewerAgreementOnTheServerAsksTheUserAgain() {
        // A stored version of 2 is lower than the 3 that the first-run test finds stored, so the
        // update dialog is expected here.
        SettingsProvider.get(RuntimeEnvironment.getApplication()).agreementVersion = 2

        val activity = agreed()

        assertNotNull(activity.supportFragmentManager.findFragmentByTag("UserAgreementUpdateDialogFragment"))
    }

    @Test
    fun theFirstAgreementVersionIsStoredWithoutAsking() {
        val activity = agreed()

        // With nothing stored beforehand, version 3 is saved and no update dialog fragment is
        // added.
        assertEquals(3, SettingsProvider.get(activity).agreementVersion)
        assertNull(activity.supportFragmentManager.findFragmentByTag("UserAgreementUpdateDialogFragment"))
    }

    @Test
    fun theSettingsVersionRowOffersTheServersNewerVersion() {
        val activity = agreed()

        // Navigates straight to settings; the version row is then clicked through its id name.
        activity.navHostFragment.navController.navigate(R.id.settingsFragment)
        host.settle(500)
        assertTrue(host.click("settings_version"))

        assertNotNull(activity.supportFragmentManager.findFragmentByTag("UpdateDialogFragment"))
    }
}
