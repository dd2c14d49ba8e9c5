/*
 * Drives the bottom-bar menu through MenuTaps on a page served by the stub server. It taps the
 * private-browsing row, then the normal-browsing row, and after each tap checks the browsing mode
 * and the store's selected tab. The second tap reads the bar from host.top because the mode change
 * replaces the activity.
 */
package com.talvono.browser.oversea.components.bottombar

import android.content.Intent
import android.net.Uri
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer

/** Job 77: the menu's private and normal items switch the mode and select (or open) a tab of that mode. */
@RunWith(RobolectricTestRunner::class)
class PrivateModeMenuTest {

    @Test
    fun thePrivateItemOpensAPrivateTabAndTheNormalItemGoesBackToTheNormalOne() {
        val server = BrowserStubServer.start()
        val host = AppHost()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        // The first launch must show the user agreement, and the test fails unless its agree
        // button was clicked.
        assertTrue(host.click("agreeButton"))
        val page = server.baseUrl() + "page?id=normal"
        val activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(page))) as HomeActivity
        val store = SettingsProvider.components(activity).core.store
        val menu = MenuTaps(host)

        assertTrue(menu.tap(menu.bar(activity), activity.getString(R.string.menu_private_browsing)))
        host.settle(500)
        assertEquals(BrowsingMode.Private, activity.browsingModeManager.mode)
        // The selected tab is now a private one, not the normal page tab from before.
        assertEquals(true, store.state.selectedTab?.content?.private)

        assertTrue(menu.tap(menu.bar(host.top), activity.getString(R.string.menu_normal_browsing)))
        host.settle(500)
        // The mode change recreates the activity (ThemeManager): the new one holds the mode.
        assertEquals(BrowsingMode.Normal, (host.top as HomeActivity).browsingModeManager.mode)
        // Back in normal mode, the original page's tab is selected again.
        assertEquals(page, store.state.selectedTab?.content?.url)
    }
}
