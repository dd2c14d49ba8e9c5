/*
 * Checks that the private_browsing_mode extra chooses the browsing mode of the tab HomeActivity
 * shows. Each test starts the stub server and accepts the agreement first. One test opens a link
 * privately. The other launches the app in each mode over an existing normal tab and checks that
 * existing tabs are reused rather than duplicated.
 */
package com.talvono.browser.oversea.browser.browsingmode

import android.content.Intent
import android.net.Uri
import app.settings.provider.components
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
import server.BrowserStubServer

/** Job 77: an intent's private_browsing_mode extra opens its link, or the app, in that browsing mode. */
@RunWith(RobolectricTestRunner::class)
class PrivateModeFromIntentTest {

    private val host = AppHost()
    private lateinit var server: BrowserStubServer

    private fun launcher() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    @Before
    fun startAndAgree() {
        server = BrowserStubServer.start()
        host.start(launcher())
        assertTrue(host.click("agreeButton"))
    }

    @Test
    fun aLinkAskedToOpenPrivatelyOpensInAPrivateTab() {
        val url = server.baseUrl() + "page?id=7"

        // The extra is carried on the view intent. The page must open in a private tab, and the
        // manager must switch to Private.
        val activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("private_browsing_mode", true)) as HomeActivity

        val tab = activity.components.core.store.state.selectedTab!!
        assertEquals(url to true, tab.content.url to tab.content.private)
        assertEquals(BrowsingMode.Private, activity.browsingModeManager.mode)
        assertEquals(R.id.browserFragment, activity.navHostFragment.navController.currentDestination?.id)
    }

    @Test
    fun aLaunchInAModeShowsThatModesTabOpeningOneWhenThereIsNone() {
        val url = server.baseUrl() + "page?id=3"
        host.start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        // host.top is the activity currently in front.
        val store = host.top.components.core.store
        val normalTab = store.state.selectedTab!!
        assertFalse(normalTab.content.private)

        // No private tab exists yet, so the private launch opens one; this gives one normal tab
        // plus one private tab.
        var activity = host.start(launcher().putExtra("private_browsing_mode", true)) as HomeActivity
        assertEquals(BrowsingMode.Private, activity.browsingModeManager.mode)
        assertTrue(store.state.selectedTab!!.content.private)
        assertEquals(2, store.state.tabs.size)

        // Back in normal mode, the earlier normal tab is selected again and no tab is added, so
        // the count stays at two.
        activity = host.start(launcher().putExtra("private_browsing_mode", false)) as HomeActivity
        assertEquals(BrowsingMode.Normal, activity.browsingModeManager.mode)
        assertEquals(normalTab.id, store.state.selectedTabId)
        assertEquals(2, store.state.tabs.size)
    }
}
