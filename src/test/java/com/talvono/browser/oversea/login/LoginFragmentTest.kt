/*
 * Starts HomeActivity as a launcher would, with the stub server running. It accepts the agreement,
 * navigates straight to the login destination and submits two sign-ins, checking the toast each
 * one leaves.
 */
package com.talvono.browser.oversea.login

import android.content.Intent
import android.widget.EditText
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.BrowserStubServer

/** Job 72: the login screen the menu's Profiles item opens tells the user the sign-in's outcome. */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    @Test
    fun aSignInTellsTheAccountOrWhyItWasRefused() {
        BrowserStubServer.start()
        val host = AppHost()
        val activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        activity.navHostFragment.navController.navigate(R.id.loginFragment)
        host.settle(500)

        // The local helper fills both fields, taps the view found by the name button and returns
        // the latest toast text, which is the outcome of the submit just made.
        fun signIn(email: String, password: String): String? {
            activity.findViewById<EditText>(R.id.email)!!.setText(email)
            activity.findViewById<EditText>(R.id.password)!!.setText(password)
            assertTrue(host.click("button"))
            return ShadowToast.getTextOfLatestToast()
        }

        assertEquals("Signed in as me@example.com", signIn("me@example.com", "secret"))
        // With the same password, an address without an @ is refused with a message about the
        // email rather than signed in.
        assertEquals("Invalid email address", signIn("me.example.com", "secret"))
    }
}
