/*
 * Launches the app and opens the search engine settings from the settings screen. It checks that
 * the rows match the store's engines in order, then taps an engine other than the selected one. It
 * then checks the store, the settings row text, and that the selection survives endProcess
 * followed by loadStartupConfig.
 */
package com.talvono.browser.oversea.settings.search

import android.content.Intent
import android.view.ViewGroup
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.AppGlobals
import mozilla.components.browser.state.state.searchEngines
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preference.SearchEngineItemView
import server.BrowserStubServer

/**
 * Search engine settings (jobs 52, 16): the screen lists the store's engines, and the one tapped becomes the selected
 * engine, kept for the next start.
 */
@RunWith(RobolectricTestRunner::class)
class SearchEngineFragmentTest {

    private val host = AppHost()

    @Test
    fun theEngineTappedBecomesTheSelectedOneAndTheSettingsRowShowsIt() {
        BrowserStubServer.start()
        val activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        val navController = activity.navHostFragment.navController
        navController.navigate(R.id.action_global_settingsFragment)
        host.settle(500)
        assertTrue(host.click("settings_search"))
        assertEquals(R.id.searchEngineFragment, navController.currentDestination?.id)

        val store = SettingsProvider.components(activity).core.store
        val engines = store.state.search.searchEngines
        val list = activity.findViewById<ViewGroup>(R.id.search_engine_list)!!
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<SearchEngineItemView>()
        // Rows are matched through their tag, so each SearchEngineItemView must carry its engine's
        // id as its tag and appear in the store's order.
        assertEquals(engines.map { it.id }, rows.map { it.tag })
        // Choosing an engine other than the current one makes the tap a real change. first throws
        // if the store has only one engine.
        val other = engines.first { it != store.state.search.selectedOrDefaultSearchEngine }
        rows.first { it.tag == other.id }.performClick()
        host.settle(500)

        assertEquals(other.id, store.state.search.selectedOrDefaultSearchEngine?.id)
        // Pressing back returns to the settings screen, whose search row must then show the chosen
        // engine's name.
        activity.onBackPressedDispatcher.onBackPressed()
        host.settle(500)
        assertTrue(host.texts().contains(other.name))

        // The choice is kept: a new start loads the engines again (the startup config) and keeps it selected.
        host.endProcess()
        AppGlobals.loadStartupConfig()
        host.settle()
        assertEquals(other.id, store.state.search.selectedOrDefaultSearchEngine?.id)
    }
}
