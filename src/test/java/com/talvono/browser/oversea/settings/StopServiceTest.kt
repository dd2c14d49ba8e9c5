/*
 * From the settings screen, the stop-service row opens a ConfirmDialog. Pressing the dialog's
 * button that carries the confirm id must delete the app's databases and clear consent. A database
 * named browser-db2 is created first, so its deletion can be seen in databaseList().
 */
package com.talvono.browser.oversea.settings

import android.content.Context
import android.content.Intent
import android.view.View
import app.dialog.ConfirmDialog
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.utils.ThirdPartyUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.BrowserStubServer

/** Settings → stop service: the app wipes its data and withdraws the consent. */
@RunWith(RobolectricTestRunner::class)
class StopServiceTest {

    private val host = AppHost()

    @Before
    fun startServer() {
        BrowserStubServer.start()
    }

    @Test
    fun confirmedStopDeletesTheDatabasesAndWithdrawsTheConsent() {
        val activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        activity.navHostFragment.navController.navigate(R.id.settingsFragment)
        host.settle(500)
        // The database is opened and closed at once only to create its file; the next line proves
        // it exists before the stop.
        activity.openOrCreateDatabase("browser-db2", Context.MODE_PRIVATE, null).close()
        assertTrue(activity.databaseList().contains("browser-db2"))

        // The dialog must be showing right after the click, because the next line takes the latest
        // dialog without settling.
        assertTrue(host.click("settings_background_service"))
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        // The dialog's button that runs its negative action (ViewClickListener kind 10), the stop here.
        dialog.findViewById<View>(R.id.add_shortcut_confirm)!!.performClick()
        // A second of looper time lets the wipe run before the database list is read again.
        host.settle(1000)

        assertFalse(activity.databaseList().contains("browser-db2"))
        // Consent is read through ThirdPartyUtils, the same check the privacy withdrawal test
        // makes.
        assertFalse(ThirdPartyUtils.isAgreed())
    }
}
