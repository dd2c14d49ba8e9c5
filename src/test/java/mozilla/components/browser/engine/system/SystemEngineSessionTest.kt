/*
 * Drives the system WebView engine through a BrowserStore whose EngineMiddleware creates and calls
 * a SystemEngineSession, then checks both the WebView's shadow and the reduced tab state. Each
 * test builds its own engine and store and adds a selected tab with id "tab" before acting on it,
 * because the session is reached only through that selected tab's engine state.
 */
package mozilla.components.browser.engine.system

import android.app.Activity
import android.os.Looper
import app.browser.SystemEngine
import mozilla.components.browser.state.action.EngineAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.engine.EngineMiddleware
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.DefaultSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SystemEngineSessionTest {

    @Test
    fun loadUrlGoesThroughTheSessionIntoTheWebViewAndTheStore() {
        val engine = SystemEngine(RuntimeEnvironment.getApplication(), DefaultSettings())
        val store = BrowserStore(middleware = EngineMiddleware.create(engine))
        store.dispatch(TabListAction.AddTabAction(createTab("", id = "tab"), select = true))

        // The session is read only after this dispatch, so the load action is what leaves an
        // engine session in the tab's engine state; the cast below fails if the engine made
        // another kind.
        store.dispatch(EngineAction.LoadUrlAction("tab", "https://www.example.org/"))
        val session = store.state.selectedTab!!.engineState.engineSession as SystemEngineSession
        // The session posts the load to its WebView, which runs it once the view is attached to a window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val engineView = engine.createView(activity)
        activity.setContentView(engineView.asView())
        engineView.render(session)
        // Idling the main looper runs the load the session posted; without it the assertions below
        // would run before the load.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("https://www.example.org/", shadowOf(session.webView).lastLoadedUrl)
        // The tab was created with an empty url, so this value can only come from the load having
        // been reported back into the tab's content.
        assertEquals("https://www.example.org/", store.state.selectedTab!!.content.url)
    }

    @Test
    fun desktopModeHidesTheMobileMarkersOfTheUserAgentAndRestoresThem() {
        val engine = SystemEngine(RuntimeEnvironment.getApplication(), DefaultSettings())
        val store = BrowserStore(middleware = EngineMiddleware.create(engine))
        store.dispatch(TabListAction.AddTabAction(createTab("", id = "tab"), select = true))
        // Creates the session directly instead of through a load, so no page is requested before
        // the user agent is set on the next line.
        store.dispatch(EngineAction.CreateEngineSessionAction("tab", skipLoading = true))
        val session = store.state.selectedTab!!.engineState.engineSession as SystemEngineSession
        session.webView.settings.userAgentString = "Mozilla/5.0 (Linux; Android 14) Chrome/120.0 Safari/537.36"

        // With reload = false only the user agent and the state change; in desktop mode the word
        // Android is written reversed, as the expected string shows, and the rest of the agent
        // stays as it was.
        session.toggleDesktopMode(true, reload = false)
        assertEquals("Mozilla/5.0 (Linux; diordnA 14) Chrome/120.0 Safari/537.36", session.webView.settings.userAgentString)
        assertTrue(store.state.selectedTab!!.content.desktopMode)

        // Back in mobile mode a bare "Safari" becomes "Mobile Safari".
        session.toggleDesktopMode(false, reload = false)
        // Worked case: from the desktop agent the reversed word is turned back to Android, and
        // Safari/537.36 gains the Mobile prefix, while the Chrome token is untouched.
        assertEquals("Mozilla/5.0 (Linux; Android 14) Chrome/120.0 Mobile Safari/537.36", session.webView.settings.userAgentString)
        assertFalse(store.state.selectedTab!!.content.desktopMode)
    }
}
