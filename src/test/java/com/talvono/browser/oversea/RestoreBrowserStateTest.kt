/*
 * Checks session restore two ways. The first test drives the whole app through AppHost: it agrees,
 * opens two pages by VIEW intents, ends the process, reads what session storage then holds, and
 * relaunches to see home offer the last page. The second skips the UI. It writes a BrowserState
 * straight into session storage, turns on the one-day setting and calls restoreBrowserState
 * itself, so the age filter is checked on its own.
 */
package com.talvono.browser.oversea

import android.content.Intent
import android.net.Uri
import app.settings.provider.settings
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.createTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BrowserStubServer

/** The tabs of the last session come back at start, less those the "close tabs after" setting has expired. */
@RunWith(RobolectricTestRunner::class)
class RestoreBrowserStateTest {

    /**
     * A first run: the page opened after agreeing is saved when the process ends, and home, once the tabs are
     * restored, offers to continue it.
     */
    @Test
    fun aPageOpenedAfterAgreeingIsSavedAndHomeOffersToContinueIt() {
        val server = BrowserStubServer.start()
        val host = AppHost()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        host.start(launcher)
        assertTrue(host.click("agreeButton"))
        val urls = listOf(server.baseUrl() + "page?id=3", server.baseUrl() + "page?id=5")
        // Each VIEW intent opens its page, and the saved-selection check below expects the last
        // one, id=5, to end up selected.
        for (url in urls) host.start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        host.endProcess()

        val app = RuntimeEnvironment.getApplication() as BrowserApplication
        // The !! fails the test at once if restore() gives null.
        val saved = app.appComponents.getStore().sessionStorage.value.restore()!!
        assertEquals(urls, saved.tabs.map { it.content.url })
        assertEquals(urls[1], saved.tabs.single { it.id == saved.selectedTabId }.content.url)

        val activity = host.start(launcher) as HomeActivity
        assertEquals(R.id.homeFragment, activity.navHostFragment.navController.currentDestination?.id)
        // The screen's texts are the failure message, so a miss shows what home displayed.
        assertTrue(host.texts().toString(), host.texts().containsAll(listOf("Continue where you left off?", urls[1])))
        assertTrue(host.click("tips_action"))
        assertEquals(R.id.browserFragment, activity.navHostFragment.navController.currentDestination?.id)
        assertEquals(urls[1], app.appComponents.getStore().store.state.selectedTab?.content?.url)
    }

    @Test
    fun withCloseAfterOneDayOnlyTheTabsUsedWithinADayAreRestored() {
        val app = RuntimeEnvironment.getApplication() as BrowserApplication
        val core = app.appComponents.getStore()
        val now = System.currentTimeMillis()
        // For the lastAccess values, old is now − 2 × 86,400,000 ms, two days back, and recent is
        // now − 60,000 ms, one minute back. A day is 86,400,000 ms, so only recent falls within
        // one day. Old is also the selected tab, so the check shows that being selected does not
        // spare it.
        val saved = BrowserState(
            tabs = listOf(
                createTab("https://old.example/", id = "old", lastAccess = now - 2 * 86_400_000L),
                createTab("https://recent.example/", id = "recent", lastAccess = now - 60_000L),
            ),
            selectedTabId = "old",
        )
        core.sessionStorage.value.save(saved)
        // Set after the save and before restoreBrowserState runs, which is the call whose result
        // is checked.
        app.settings().closeTabsAfterOneDay = true

        runBlocking { app.restoreBrowserState() }

        assertEquals(listOf("https://recent.example/"), core.store.state.tabs.map { it.content.url })
    }
}
