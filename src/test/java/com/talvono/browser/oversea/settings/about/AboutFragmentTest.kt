/*
 * Opens About from the settings screen after consent and checks two of its actions. The agreement
 * row launches PlainWebActivity. The URL its web view last loaded is then fetched over a real HTTP
 * connection to the local stub server, to show that the page served is the agreement. The logo
 * test moves the system clock forward 100 ms after each tap. Five such taps leave the clipboard
 * empty, and a sixth copies the id that InfoUtils.getUUID returns.
 */
package com.talvono.browser.oversea.settings.about

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.utils.InfoUtils
import com.talvono.browser.oversea.settings.PlainWebActivity
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import server.BrowserStubServer
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** About (job 60): six quick taps on the logo copy the device id; five do not. */
@RunWith(RobolectricTestRunner::class)
class AboutFragmentTest {

    private val host = AppHost()

    /** Agrees, then opens About from the settings screen. */
    private fun openAbout(): HomeActivity {
        // Each test reaches About through this helper, so the server is started here, before the
        // app.
        BrowserStubServer.start()
        val activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        val navController = activity.navHostFragment.navController
        navController.navigate(R.id.action_global_settingsFragment)
        host.settle(500)
        assertTrue(host.click("settings_about"))
        assertEquals(R.id.aboutFragment, navController.currentDestination?.id)
        return activity
    }

    /** Job 9: the user agreement row opens the server's agreement page in the app's web page screen. */
    @Test
    fun theUserAgreementRowLoadsTheServersAgreementPage() {
        openAbout()
        assertTrue(host.click("fragment_container_ad_network"))

        // host.top must be the PlainWebActivity that the row started; Robolectric's WebView loads
        // nothing, so the URL it recorded is fetched directly.
        val url = shadowOf((host.top as PlainWebActivity).binding.webView).lastLoadedUrl
        val page = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        assertEquals(200, page.responseCode)
        // A 200 status and the agreement heading show that the URL points at the real agreement
        // page, not just any page.
        assertTrue(page.inputStream.reader().readText().contains("<h1>User agreement</h1>"))
    }

    @Test
    fun theSixthQuickTapOnTheLogoCopiesTheDeviceId() {
        val activity = openAbout()
        // The clock is moved 10 s forward before the first tap, well away from the time the screen
        // was opened.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val logo = activity.findViewById<View>(R.id.image_logo)!!

        repeat(5) {
            logo.performClick()
            ShadowSystemClock.advanceBy(Duration.ofMillis(100))
        }
        // Settling before the check gives any delayed copy the chance to show up, so an empty
        // clipboard really means five taps are not enough.
        host.settle(300)
        assertFalse(clipboard.hasPrimaryClip())

        logo.performClick()
        host.settle(300)
        // getUUID is called inside runBlocking, and the clip's text must equal its result exactly.
        assertEquals(runBlocking { InfoUtils.getUUID() }, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
