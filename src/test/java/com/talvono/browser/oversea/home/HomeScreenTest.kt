/*
 * Launches HomeActivity through the launcher intent, accepts the agreement and then works the home
 * screen. A shortcut cell found by its label is tapped and must open the browser fragment on the
 * stub server's search URL, and the back key is pressed twice.
 */
package com.talvono.browser.oversea.home

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.BrowserStubServer

/** The home screen after the agreement: its shortcut cells and its back key. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private val host = AppHost()
    private lateinit var server: BrowserStubServer

    @Before
    fun startServer() {
        // Started before each test, since both the shortcut and the expected URL come from this
        // server.
        server = BrowserStubServer.start()
    }

    private fun home(): HomeActivity {
        val activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        return activity
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null if
     * there is none.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun tappingAServerShortcutOpensItsPageInTheBrowser() {
        val activity = home()
        var cell = find(activity.window.decorView, "News")!!
        // Climbs from the label to the view held directly by the RecyclerView, which is the cell
        // that gets clicked.
        while (cell.parent !is RecyclerView) cell = cell.parent as View

        cell.performClick()
        host.settle()

        assertEquals(R.id.browserFragment, activity.navHostFragment.navController.currentDestination?.id)
        val url = SettingsProvider.components(activity).core.store.state.selectedTab?.content?.url
        // The News cell leads to a search for news on the stub server.
        assertEquals(server.baseUrl() + "search?q=news", url)
    }

    @Test
    fun backOnHomeAsksFirstAndQuitsOnTheSecondPress() {
        val activity = home()

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        // The first press only shows the exit hint toast and leaves the activity running.
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.press_again_to_exit_app), ShadowToast.getTextOfLatestToast())

        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
