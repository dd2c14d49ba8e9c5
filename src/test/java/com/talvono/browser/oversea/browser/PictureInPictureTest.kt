/*
 * Checks that leaving the app while a page shows a full-screen video puts HomeActivity into
 * picture-in-picture, and that leaving that mode also ends full screen. Setup marks the device as
 * having the picture-in-picture feature, accepts the agreement and opens a video page. pressHome
 * and pictureInPicture make the calls the system would make. After each step the tests read the
 * selected tab's content from the app's store.
 */
package com.talvono.browser.oversea.browser

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import server.BrowserStubServer

/** Job 28: home pressed while a page's video plays full screen puts it in picture-in-picture. */
@RunWith(RobolectricTestRunner::class)
class PictureInPictureTest {

    private val host = AppHost()
    private lateinit var activity: HomeActivity
    private lateinit var page: EnginePage

    /**
     * A getter, so every use reads the store's current state rather than a copy taken earlier.
     */
    private val tab get() = SettingsProvider.components(activity).core.store.state.selectedTab!!.content

    /**
     * The feature is set before the activity starts, so any check of it during startup already
     * sees it.
     */
    @Before
    fun page() {
        // A device with picture-in-picture.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val url = BrowserStubServer.start().baseUrl() + "page?id=video"
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(url))) as HomeActivity
        page = EnginePage(activity)
    }

    /** Home: Android tells the activity the user is leaving it. */
    private fun pressHome() {
        // performUserLeaving is not public API. It is the step that makes Android call
        // onUserLeaveHint, which is what the Home key triggers.
        ReflectionHelpers.callInstanceMethod<Any>(activity, "performUserLeaving")
        host.settle(500)
    }

    /** The system moves the activity into or out of picture-in-picture. */
    private fun pictureInPicture(enabled: Boolean) {
        // Calls the mode-change callback by hand with a copy of the current configuration, as the
        // system would after entering or leaving the mode.
        activity.onPictureInPictureModeChanged(enabled, Configuration(activity.resources.configuration))
        host.settle(500)
    }

    @Test
    fun aFullScreenVideoGoesIntoPictureInPictureAndLeavesFullScreenAfter() {
        // The video's full-screen view, which the WebView takes back when asked to hide it.
        page.chrome.onShowCustomView(View(activity), WebChromeClient.CustomViewCallback { page.chrome.onHideCustomView() })
        // The custom-view callback routes back into the chrome client's onHideCustomView, so a
        // request to leave full screen runs the same path as an exit started by the WebView.
        host.settle(500)
        assertTrue(tab.fullScreen)

        pressHome()
        // Home pressed during a full-screen video must make the activity enter picture-in-picture.
        assertTrue(activity.isInPictureInPictureMode)
        pictureInPicture(true)
        assertTrue(tab.pictureInPictureEnabled)
        // While in picture-in-picture, the browser's navigation bar is hidden.
        assertEquals(View.GONE, page.fragment.binding!!.navigationView.visibility)

        pictureInPicture(false)
        assertFalse(tab.pictureInPictureEnabled)
        // Leaving picture-in-picture also clears full screen and brings the navigation bar back.
        assertFalse(tab.fullScreen)
        assertEquals(View.VISIBLE, page.fragment.binding!!.navigationView.visibility)
    }

    @Test
    fun homeOnAPageThatIsNotFullScreenLeavesTheAppAsUsual() {
        // With no full-screen view showing, Home does not lead to picture-in-picture.
        pressHome()
        assertFalse(activity.isInPictureInPictureMode)
        assertFalse(tab.pictureInPictureEnabled)
    }
}
