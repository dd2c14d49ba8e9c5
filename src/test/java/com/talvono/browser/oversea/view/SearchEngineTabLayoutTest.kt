package com.talvono.browser.oversea.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import mozilla.components.browser.state.search.SearchEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer

/** The engine tab strip over the store's engines, which the startup config provides. */
@RunWith(RobolectricTestRunner::class)
class SearchEngineTabLayoutTest {

    private val host = AppHost()

    @Before
    fun startServer() {
        BrowserStubServer.start()
    }

    private fun tabs(view: View): TabLayout? = when (view) {
        is TabLayout -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tabs(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theServersEnginesShowAsTabsAndPickingOneReportsIt() {
        val activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        val layout = SearchEngineTabLayout(activity, null)
        val picked = mutableListOf<String>()
        layout.setOnSearchEngineSelectedListener { engine: SearchEngine -> picked += engine.id }

        layout.searchEngineIntegration.start()
        host.settle(500)
        val strip = tabs(layout)!!

        assertEquals(listOf("Local Search", "App Search"), layout.engines.map { it.name })
        assertEquals(0, strip.selectedTabPosition)
        strip.getTabAt(1)!!.select()
        assertEquals(listOf("local-apps"), picked)
        layout.searchEngineIntegration.stop()
    }
}
