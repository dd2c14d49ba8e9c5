package com.talvono.browser.oversea.components.bottombar

import android.content.Intent
import android.net.Uri
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer
import java.lang.ref.WeakReference

/** Job 77: the home menu's private and normal items switch the mode and select (or open) a tab of that mode. */
@RunWith(RobolectricTestRunner::class)
class PrivateModeMenuTest {

    @Test
    fun thePrivateItemOpensAPrivateTabAndTheNormalItemGoesBackToTheNormalOne() {
        val server = BrowserStubServer.start()
        val host = AppHost()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val page = server.baseUrl() + "page?id=normal"
        val activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(page))) as HomeActivity
        val store = SettingsProvider.components(activity).core.store
        val menu = HomeMenuBuilderActionHandler(
            HomeMenuBuilder(activity, activity, activity, activity.navHostFragment.navController, WeakReference(null), null)
        )

        menu(HomeMenu.HomeMenuAction.PrivateBrowsing)
        host.settle(500)
        assertEquals(BrowsingMode.Private, activity.browsingModeManager.mode)
        assertEquals(true, store.state.selectedTab?.content?.private)

        menu(HomeMenu.HomeMenuAction.NormalBrowsing)
        host.settle(500)
        assertEquals(BrowsingMode.Normal, activity.browsingModeManager.mode)
        assertEquals(page, store.state.selectedTab?.content?.url)
    }
}
