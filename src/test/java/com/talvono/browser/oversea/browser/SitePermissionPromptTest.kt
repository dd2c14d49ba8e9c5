/*
 * Sends a page's geolocation request through the WebView's chrome client and checks both the
 * answer the page gets and what the app stores for each site. The local ask function calls
 * onGeolocationPermissionsShowPrompt and looks for the dialog fragment. It then taps a button, or
 * checks that no dialog appeared, and when asked to, plays Android's runtime-permission reply. The
 * four calls must run in this order because they share the app's site permission storage: the last
 * two depend on the answers stored by the first two.
 */
package com.talvono.browser.oversea.browser

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Looper
import android.view.View
import app.browser.dispatch.SitePermissionDialog
import app.settings.provider.components
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.concept.engine.permission.SitePermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BrowserStubServer

/**
 * Job 79: a page's location request is asked through the app's permission dialog; the answer goes to the page and
 * is kept for the site, so the site's next request is answered without asking. An allowed request that needs the
 * app's location permission gets Android's answer to it.
 */
@RunWith(RobolectricTestRunner::class)
class SitePermissionPromptTest {

    private val host = AppHost()

    @Test
    fun theDialogsAnswerReachesThePageAndIsKeptForTheSite() {
        val server = BrowserStubServer.start()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "page?id=7"))) as HomeActivity
        val core = activity.components.core
        // The WebView is taken from the selected tab's engine session; its shadow holds the chrome
        // client that the app installed.
        val webView = (core.store.state.selectedTab!!.engineState.engineSession as SystemEngineSession).webView
        // The permission dialog is shown as a child fragment of this browser fragment.
        val browser = activity.navHostFragment.childFragmentManager.primaryNavigationFragment!!

        /**
         * The page at [origin] asks for the location; [button] of the dialog (if one shows) answers, then [android]
         * where Android is asked for the app's location permission; the page's answer.
         */
        fun ask(origin: String, button: Int?, android: Boolean? = null): Boolean? {
            // Stays null if the page never gets an answer.
            var answer: Boolean? = null
            // The lambda is the geolocation callback, called with origin, allow and retain; only
            // allow is kept.
            shadowOf(webView).webChromeClient.onGeolocationPermissionsShowPrompt(origin) { _, allow, _ -> answer = allow }
            host.settle(500)
            // Null when no dialog was shown, which is what a stored answer for the site should
            // lead to.
            val dialog = browser.childFragmentManager.findFragmentByTag("SitePermissionDialog") as SitePermissionDialog?
            if (button != null) {
                assertTrue(dialog!!.requireArguments().getString("KEY_TITLE")!!.contains(Uri.parse(origin).host!!))
                dialog.requireDialog().findViewById<View>(button)!!.performClick()
                host.settle(500)
            } else {
                assertNull(dialog)
            }
            // Plays Android's answer to the app's own location request. The request code is handed
            // back with one result for each permission that was asked.
            if (android != null) {
                val asked = shadowOf(activity).lastRequestedPermission
                assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
                // The shadow application is granted the permissions too, so later permission
                // checks agree with the result reported here.
                if (android) shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
                val results = IntArray(asked.requestedPermissions.size) { if (android) PERMISSION_GRANTED else PERMISSION_DENIED }
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results)
            }
            // Runs the work that the answers posted to the main looper before the page's answer is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            return answer
        }

        // Deny: the page gets false, and maps.example is stored as blocked.
        assertEquals(false, ask("https://maps.example/", R.id.deny_button))
        // The dialog allows, but Android refuses the app's permission, so the page still gets
        // false.
        assertEquals(false, ask("https://weather.example/", R.id.allow_button, android = false))
        // No dialog appears this time because the earlier allow was kept for the site. Android is
        // asked again, and granting now gives the page true.
        assertEquals(true, ask("https://weather.example/", null, android = true))
        // maps.example is answered false from storage without any question being asked.
        assertEquals(false, ask("https://maps.example/", null))

        // The lookup uses scheme and host only, without the trailing slash the page sent.
        val stored = runBlocking { core.sitePermissionsStorage.findSitePermissionsBy("https://maps.example") }
        assertEquals(SitePermissions.Status.BLOCKED, stored?.location)
        val allowed = runBlocking { core.sitePermissionsStorage.findSitePermissionsBy("https://weather.example") }
        assertEquals(SitePermissions.Status.ALLOWED, allowed?.location)
    }
}
