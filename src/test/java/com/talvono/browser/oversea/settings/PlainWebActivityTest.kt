/*
 * Drives PlainWebActivity the way the app opens it. Launcher.start fires an intent from a plain
 * activity, and that captured intent then builds the real activity. Whether the URL loads depends
 * on the "agree" flag in AppGlobals' shared preferences. With the flag set, the page loads under
 * the given title. Without it, a ConfirmDialog shows and the web view loads nothing.
 */
package com.talvono.browser.oversea.settings

import android.content.Intent
import app.dialog.ConfirmDialog
import com.talvono.browser.oversea.base.AppGlobals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The in-app page of the privacy policy and the user agreement. */
@RunWith(RobolectricTestRunner::class)
class PlainWebActivityTest {

    private val url = "http://127.0.0.1:18737/privacy"

    private fun open(): PlainWebActivity {
        // The settings row's activity starts it.
        val context = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PlainWebActivity.Launcher.start(context, "Privacy policy", url)
        // Robolectric records the started intent instead of launching it, so the intent that
        // carries the title and URL is taken from the shadow and used to build the activity below.
        val started = shadowOf(context).nextStartedActivity
        return Robolectric.buildActivity(PlainWebActivity::class.java, started).setup().get()
    }

    @Test
    fun afterConsentThePageLoadsUnderItsTitle() {
        AppGlobals.getSharedPreferences().edit().putBoolean("agree", true).commit()

        val activity = open()

        assertEquals("Privacy policy", activity.title)
        assertEquals(url, shadowOf(activity.binding.webView).lastLoadedUrl)
    }

    @Test
    fun beforeConsentThePageWaitsForTheUsersConfirmation() {
        val activity = open()

        assertTrue(ShadowDialog.getLatestDialog() is ConfirmDialog)
        // A null last URL shows that the page is held back while the dialog waits for an answer.
        assertNull(shadowOf(activity.binding.webView).lastLoadedUrl)
    }
}
