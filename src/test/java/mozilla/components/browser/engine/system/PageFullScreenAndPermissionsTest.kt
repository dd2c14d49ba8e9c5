/*
 * Checks two WebChromeClient paths of the system engine, both driven through the Robolectric
 * shadow of the tab's WebView. In the first, onShowCustomView must put the video view into the
 * engine view under a fixed tag, hide the WebView and report full screen on to FullScreenFeature.
 * FullScreenFeature's onBackPressed then exits, which must call the page's CustomViewCallback. In
 * the second, a geolocation prompt becomes a SitePermissionsFeature dialog, and its positive
 * button answers the page with allow set to true.
 */
package mozilla.components.browser.engine.system

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.webkit.WebChromeClient
import androidx.fragment.app.FragmentActivity
import app.browser.SystemEngine
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.engine.EngineMiddleware
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.DefaultSettings
import mozilla.components.feature.session.FullScreenFeature
import mozilla.components.feature.session.SessionUseCases
import mozilla.components.feature.sitepermissions.SitePermissionsFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PageFullScreenAndPermissionsTest {

    /**
     * These are fields, so each test gets its own activity, engine, store and view from JUnit's
     * new test object.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val engine = SystemEngine(activity, DefaultSettings())
    private val store = BrowserStore(middleware = EngineMiddleware.create(engine))
    private val engineView = engine.createView(activity) as SystemEngineView

    private fun openTab(): SystemEngineSession {
        store.dispatch(TabListAction.AddTabAction(createTab("https://www.example.org/", id = "tab"), select = true))
        store.dispatch(EngineAction.LoadUrlAction("tab", "https://www.example.org/"))
        val session = store.state.selectedTab!!.engineState.engineSession as SystemEngineSession
        // This same engineView field is where the full-screen test later looks for the video it
        // adds.
        activity.setContentView(engineView)
        engineView.render(session)
        shadowOf(Looper.getMainLooper()).idle()
        return session
    }

    @Test
    fun fullScreenVideoCoversThePageAndBackLeavesIt() {
        val session = openTab()
        val changes = mutableListOf<Boolean>()
        // The last lambda records each full-screen change. After the video shows, the latest entry
        // must be true.
        val feature = FullScreenFeature(store, SessionUseCases(store), null, {}, { changes.add(it) })
        feature.start()
        var hidden = false
        val video = View(activity)

        shadowOf(session.webView).webChromeClient.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, changes.last())
        // The video must be a child found under this exact tag. A different tag makes the lookup
        // return null and the check fail.
        assertEquals(video, engineView.findViewWithTag<View>("mozac_system_engine_fullscreen"))
        // isShown is false when the WebView or any of its ancestors is not visible.
        assertFalse(session.webView.isShown)

        // Back leaves full screen through the engine: the page is told to hide its video.
        assertTrue(feature.onBackPressed())
        assertTrue(hidden)
    }

    @Test
    fun locationRequestIsAskedAndAllowingAnswersThePage() {
        val session = openTab()
        SitePermissionsFeature(activity, store = store).start()
        // Both location permissions are granted to the application before the page asks.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        var allowed: Boolean? = null

        // In the geolocation callback the second argument is the allow flag. The origin and retain
        // values are ignored here.
        shadowOf(session.webView).webChromeClient.onGeolocationPermissionsShowPrompt("https://www.example.org/") { _, allow, _ -> allowed = allow }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // allowed stays null if the callback is never called, so a missing answer also fails this
        // check.
        assertEquals(true, allowed)
    }
}
