/*
 * Agrees to the user agreement from a launcher start, then sends the OFFICIAL_WEBSITE action
 * through AppHost, which resolves it against the manifest. The test expects the browser store's
 * selected tab to hold the official_website_url string and the nav controller to stand on
 * browserFragment.
 */
package com.talvono.browser.oversea

import android.content.Intent
import app.settings.provider.SettingsProvider
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer

/** Entry points other apps reach by intent, past the user agreement. */
@RunWith(RobolectricTestRunner::class)
class ExternalEntryTest {

    private val host = AppHost()

    @Test
    fun theOfficialWebsiteActionOpensTheWebsiteInATab() {
        BrowserStubServer.start()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))

        // host.start returns the top activity once the intent and anything it starts have run; the
        // cast expects HomeActivity to take the action.
        val activity = host.start(Intent("com.talvono.browser.OFFICIAL_WEBSITE")) as HomeActivity

        val website = activity.getString(R.string.official_website_url)
        assertEquals(website, SettingsProvider.components(activity).core.store.state.selectedTab?.content?.url)
        assertEquals(R.id.browserFragment, activity.navHostFragment.navController.currentDestination?.id)
    }
}
