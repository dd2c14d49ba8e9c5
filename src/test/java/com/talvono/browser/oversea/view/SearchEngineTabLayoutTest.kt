/*
 * Drives the real home activity through AppHost against a local stub server. It clicks
 * agreeButton, opens the search page and searches for two words. It then checks that the browser
 * destination shows the engine strip, filled with the server's engines. Picking a tab must reload
 * the selected tab with the same terms in that engine's URL. The tabs() helper digs the material
 * TabLayout out of the custom strip view so its tabs can be selected directly.
 */
package com.talvono.browser.oversea.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.settings.provider.SettingsProvider
import com.google.android.material.tabs.TabLayout
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer

/** The engine tab strip of the browser screen (job 16): the store's engines, and a pick searches the page's terms again. */
@RunWith(RobolectricTestRunner::class)
class SearchEngineTabLayoutTest {

    private val host = AppHost()
    private lateinit var server: BrowserStubServer

    @Before
    fun startServer() {
        // A fresh stub server for each test. Its baseUrl() is the prefix of every expected search
        // URL below.
        server = BrowserStubServer.start()
    }

    /**
     * Depth-first search: returns the view itself when it is a TabLayout. Otherwise it returns the
     * first match among a group's children in index order, or null when no descendant is one.
     */
    private fun tabs(view: View): TabLayout? = when (view) {
        is TabLayout -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tabs(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theServersEnginesShowAsTabsOnAResultPageAndPickingOneSearchesTheTermsWithIt() {
        val activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        (activity.findViewById<BrowserHomeSearchView>(R.id.searchView)!!.getChildAt(0) as ViewGroup).performClick()
        host.settle(1000)
        activity.findViewById<BrowserSearchView>(R.id.search_page_browser_view)!!.run {
            setText("red fox")
            doSearch()
        }
        host.settle()
        assertEquals(R.id.browserFragment, activity.navHostFragment.navController.currentDestination?.id)

        val layout = activity.findViewById<SearchEngineTabLayout>(R.id.searchEngineTabLayout)!!
        val strip = tabs(layout)!!
        assertTrue(layout.isShown)
        // The engine names must come in exactly this order. Position 0 is the engine that is
        // already selected on the result page.
        assertEquals(listOf("Local Search", "App Search"), layout.engines.map { it.name })
        assertEquals(0, strip.selectedTabPosition)

        strip.getTabAt(1)!!.select()
        host.settle()
        val store = SettingsProvider.components(activity).core.store
        // The terms are kept and re-encoded with %20 for the space. The second engine puts
        // type=apps before q, so "red fox" becomes search?type=apps&q=red%20fox.
        assertEquals(server.baseUrl() + "search?type=apps&q=red%20fox", store.state.selectedTab?.content?.url)

        strip.getTabAt(0)!!.select()
        host.settle()
        assertEquals(server.baseUrl() + "search?q=red%20fox", store.state.selectedTab?.content?.url)
    }
}
