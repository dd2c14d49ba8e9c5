package com.talvono.browser.oversea.screenshot

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.View
import app.settings.provider.components
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.components.bottombar.MenuTaps
import com.talvono.browser.oversea.waitFor
import java.io.File
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.state.selector.selectedTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.BrowserStubServer

/** Job 71: the browser menu's Screenshot item, tapped on a page opened from a link (drawn, so the captures have pixels). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenshotTest {

    // Tests of the other graphics mode run in another Robolectric sandbox of this JVM, whose server may already answer
    // on the port.
    private val ownServer = try { BrowserStubServer.start() } catch (e: java.net.BindException) { null }

    /** A server of this sandbox would keep the port from the tests of the other sandbox that run later. */
    @After
    fun stopOwnServer() {
        val server = ownServer ?: return
        server.stop()
        BrowserStubServer::class.java.getDeclaredField("running").apply { isAccessible = true }.set(null, null)
    }

    /** The preview shows the visible and the whole page; the page shown is shared, and saved to Pictures/Browser. */
    @Test
    fun theMenusScreenshotPreviewsBothCapturesSharesAndSaves() {
        val host = AppHost()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val url = "http://127.0.0.1:${BrowserStubServer.PORT}/page?id=3"
        val activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(url))) as HomeActivity
        val navController = activity.navHostFragment.navController
        val menu = MenuTaps(host)
        // The host's WebView lays out no page content of its own: the page here measures 300 by 900 pixels.
        val webView = (activity.components.core.store.state.selectedTab!!.engineState.engineSession as SystemEngineSession).webView
        webView.minimumWidth = 300
        webView.minimumHeight = 900

        assertTrue(menu.tap(menu.bar(activity), activity.getString(R.string.menu_screenshot)))
        host.settle()

        assertEquals(R.id.screenshotFragment, navController.currentDestination?.id)
        assertTrue(host.texts().containsAll(listOf("Screen", "Full page")))

        // The chooser the app starts belongs to the system, not to the app: it is read here, not started.
        activity.findViewById<View>(R.id.shareButton)!!.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(waitFor { app.peekNextStartedActivity() != null })
        val share = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        @Suppress("DEPRECATION")
        val shared = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", shared.scheme)

        assertTrue(host.click("longCaptureTab"))
        assertTrue(host.click("saveButton"))

        assertEquals("Screenshot saved", ShadowToast.getTextOfLatestToast())
        val saved = File(Environment.getExternalStorageDirectory(), "Pictures/Browser").listFiles()!!.single().readBytes()
        assertEquals(900, BitmapFactory.decodeByteArray(saved, 0, saved.size).height)
    }
}
