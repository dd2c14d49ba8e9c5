/*
 * Wires FindInPageIntegration to a store with one selected tab, a hidden FindInPageBar and a
 * system-engine view. It checks that launch() shows the bar and that back is taken exactly once.
 * The first onBackPressed hides the bar and returns true; the second returns false. start() runs
 * before launch() so the integration is already running when it is asked to open.
 */
package integration

import android.app.Activity
import android.view.View
import app.browser.SystemEngine
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.DefaultSettings
import mozilla.components.feature.findinpage.view.FindInPageBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FindInPageIntegrationTest {

    @Test
    fun findInPageOpensOnTheTabAndBackClosesItFirst() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val store = BrowserStore()
        store.dispatch(TabListAction.AddTabAction(createTab("https://www.example.org/", id = "tab"), select = true))
        // The bar starts hidden, so seeing VISIBLE afterwards proves that launch() showed it.
        val bar = FindInPageBar(activity).apply { visibility = View.GONE }
        val engineView = SystemEngine(activity, DefaultSettings()).createView(activity)
        val integration = FindInPageIntegration(store, null, bar, engineView)
        integration.start()

        integration.launch()
        assertEquals(View.VISIBLE, bar.visibility)

        // Back closes the bar before the page goes back; once closed, back is left to the page.
        assertTrue(integration.onBackPressed())
        assertEquals(View.GONE, bar.visibility)
        assertFalse(integration.onBackPressed())
    }
}
