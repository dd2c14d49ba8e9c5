/*
 * Walks from the launcher through the consent screen to the privacy and security screen, then
 * withdraws consent there. A click on the second view of the fragment's binding opens a
 * ConfirmDialog. Pressing the dialog's button that carries the confirm id must clear consent,
 * finish the activity and end the process.
 */
package com.talvono.browser.oversea.settings

import android.content.Intent
import android.os.Process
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
import org.robolectric.shadows.ShadowProcess
import server.BrowserStubServer

/** Privacy & security: withdrawing the consent given on the first start. */
@RunWith(RobolectricTestRunner::class)
class PrivacySecurityFragmentTest {

    private val host = AppHost()

    @Before
    fun startServer() {
        // Started before each test; a BindException from it is not caught here.
        BrowserStubServer.start()
    }

    @Test
    fun confirmedWithdrawalRevokesTheConsentAndEndsTheProcess() {
        val activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        activity.navHostFragment.navController.navigate(R.id.privacySecurityFragment)
        host.settle(500)
        // The primary navigation fragment is the nav host's current screen; the cast fails if the
        // navigation did not land on the privacy screen.
        val fragment = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as PrivacySecurityFragment

        (fragment.binding!!.second as View).performClick()
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        // The dialog's button that runs its negative action (ViewClickListener kind 10), the withdrawal here.
        dialog.findViewById<View>(R.id.add_shortcut_confirm)!!.performClick()
        // A second of looper time lets the withdrawal finish the activity and kill the process
        // before the checks.
        host.settle(1000)

        assertFalse(ThirdPartyUtils.isAgreed())
        assertTrue(activity.isFinishing)
        // Robolectric's ShadowProcess only records the kill, so the JVM running the test survives
        // and the call can be asserted.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
