/*
 * Opens a BrowserStubServer page through a VIEW intent after the agreement is accepted, then calls
 * openToBrowserAndLoad twice on HomeActivity and counts the browser store's tabs. In normal mode
 * the load goes to the selected tab, so the count stays the same. After browsingModeManager is
 * switched to Private, the load adds one tab, and that tab is selected and private.
 */
package com.talvono.browser.oversea

import android.content.Intent
import android.net.Uri
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer

/** A URL handed to the browser goes to the selected tab when its privacy matches the mode, else to a new tab. */
@RunWith(RobolectricTestRunner::class)
class LoadInTabTest {

    private val host = AppHost()

    @Test
    fun aLoadReusesTheTabOfTheSameModeAndOpensANewOneInTheOther() {
        val base = BrowserStubServer.start().baseUrl()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(base + "page?id=1"))) as HomeActivity
        val store = SettingsProvider.components(activity).core.store
        // The count is taken after the VIEW intent's tab exists, so both later checks are relative
        // to it.
        val tabs = store.state.tabs.size

        activity.openToBrowserAndLoad(base + "page?id=2", BrowserDirection.FromHome)
        host.settle(500)
        assertEquals(tabs, store.state.tabs.size)
        assertEquals(base + "page?id=2", store.state.selectedTab!!.content.url)

        // The selected tab is not private, so after this switch its privacy no longer matches the
        // mode.
        activity.browsingModeManager.mode = BrowsingMode.Private
        activity.openToBrowserAndLoad(base + "page?id=3", BrowserDirection.FromHome)
        host.settle(500)
        assertEquals(tabs + 1, store.state.tabs.size)
        val tab = store.state.selectedTab!!
        assertEquals(base + "page?id=3" to true, tab.content.url to tab.content.private)
    }
}
