/*
 * Runs the system engine inside a store with EngineMiddleware, opens one tab and renders it in an
 * activity. It checks that the SessionUseCases reload, back and forward calls reach the tab's
 * WebView. It also checks that setting SystemEngine.textOnly and reloading turns off automatic
 * image loading. openTab() must come before any use case, since the tab and its engine session
 * only exist after it. textOnly is set on the class rather than an instance, so the @After hook
 * resets it for the tests that follow.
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
import mozilla.components.feature.session.SessionUseCases
import org.junit.After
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
class BrowserNavigationControlsTest {

    private val engine = SystemEngine(RuntimeEnvironment.getApplication(), DefaultSettings())
    private val store = BrowserStore(middleware = EngineMiddleware.create(engine))
    private val useCases = SessionUseCases(store)

    private fun openTab(): SystemEngineSession {
        store.dispatch(TabListAction.AddTabAction(createTab("https://www.example.org/", id = "tab"), select = true))
        store.dispatch(EngineAction.LoadUrlAction("tab", "https://www.example.org/"))
        // The load action makes the middleware attach an engine session to the tab, so it can be
        // read back straight away. The cast needs the system engine's session type.
        val session = store.state.selectedTab!!.engineState.engineSession as SystemEngineSession
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val engineView = engine.createView(activity)
        activity.setContentView(engineView.asView())
        engineView.render(session)
        // Runs the work that rendering queued on the main thread before the tests call into the
        // WebView.
        shadowOf(Looper.getMainLooper()).idle()
        return session
    }

    @After
    fun resetTextOnly() {
        SystemEngine.textOnly = false
    }

    @Test
    fun backForwardAndReloadGoFromTheUseCasesToThePage() {
        val webView = shadowOf(openTab().webView)

        useCases.reload("tab")
        assertEquals(1, webView.reloadInvocations)

        // Two history entries give the shadow WebView a page to go back from and then forward to.
        // The shadow counts each call.
        webView.pushEntryToHistory("https://www.example.org/")
        webView.pushEntryToHistory("https://www.example.org/next")
        useCases.goBack("tab")
        useCases.goForward("tab")
        assertEquals(1, webView.goBackInvocations)
        assertEquals(1, webView.goForwardInvocations)
    }

    @Test
    fun textOnlyModeStopsImagesOnTheNextReload() {
        val session = openTab()
        assertTrue(session.webView.settings.loadsImagesAutomatically)

        // The menu's text-only entry turns the engine flag on and reloads the tab.
        SystemEngine.textOnly = true
        useCases.reload("tab")

        assertFalse(session.webView.settings.loadsImagesAutomatically)
    }
}
