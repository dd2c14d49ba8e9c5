/*
 * Launches the app with AppHost against BrowserStubServer and follows it from the first start's
 * agreement to home, to pages opened by VIEW and SEND intents, and across a process restart.
 * launch and agreed are the shared entry steps, and every test after the first goes through
 * agreed, since the agreement screen comes first. openedUrl hands an intent to the running
 * activity and reads the address two ways, from the toolbar view and from the store's selected
 * tab, so a test can require both to match.
 */
package com.talvono.browser.oversea

import android.content.Intent
import android.net.Uri
import app.settings.provider.SettingsProvider
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.toolbar.BrowserToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer

/**
 * The app started as Android starts it: the manifest's Application, then the activity the launcher
 * intent resolves to, with the stand-in server answering the app's requests.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * JUnit makes a fresh instance for each test, so each test gets its own AppHost.
     */
    private val host = AppHost()
    private lateinit var server: BrowserStubServer

    @Before
    fun startServer() {
        server = BrowserStubServer.start()
    }

    private fun launch(): HomeActivity =
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity

    private fun agreed(): HomeActivity = launch().also { assertTrue(host.click("agreeButton")) }

    /** The address the browser's toolbar and the store's selected tab show after [intent]. */
    private fun openedUrl(intent: Intent): Pair<String, String?> {
        val activity = host.start(intent) as HomeActivity
        assertEquals(R.id.browserFragment, activity.navHostFragment.navController.currentDestination?.id)
        val toolbar = activity.findViewById<BrowserToolbar>(R.id.toolbar)!!
        // The second value is null when the store has no selected tab, which makes the comparison
        // fail rather than throw.
        return toolbar.url.toString() to SettingsProvider.components(activity).core.store.state.selectedTab?.content?.url
    }

    @Test
    fun aFirstStartShowsTheUserAgreement() {
        val activity = launch()

        assertEquals(R.id.userAgreementFragment, activity.navHostFragment.navController.currentDestination?.id)
        assertTrue(host.texts().isNotEmpty())
    }

    @Test
    fun agreeingShowsTheHomeScreenWithTheServersShortcuts() {
        val activity = agreed()

        assertEquals(R.id.homeFragment, activity.navHostFragment.navController.currentDestination?.id)
        assertTrue(host.texts().containsAll(listOf("News", "Weather")))
    }

    @Test
    fun theServersShortcutsShowWhenTheyComeAfterTheHomeScreenIsDrawn() {
        // The startup config answer is held back 1.5 s, past the first draw of home, and finally
        // puts it back to 0 even when a step fails.
        server.startupConfigDelayMillis = 1500
        try {
            agreed()
            host.settle()
        } finally {
            server.startupConfigDelayMillis = 0
        }

        assertTrue(host.texts().containsAll(listOf("News", "Weather")))
    }

    @Test
    fun aViewIntentOpensTheBrowserOnItsUrl() {
        agreed()
        val url = server.baseUrl() + "page?id=7"

        assertEquals(url to url, openedUrl(Intent(Intent.ACTION_VIEW, Uri.parse(url))))
    }

    @Test
    fun sharedTextIsSearchedWithTheSelectedEngine() {
        agreed()
        // The shared text's space appears as %20 in the engine's query URL.
        val search = server.baseUrl() + "search?q=red%20fox"

        val shared = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "red fox")

        assertEquals(search to search, openedUrl(shared))
    }

    @Test
    fun aTabOpenedByALinkIsRememberedAcrossARestart() {
        agreed()
        openedUrl(Intent(Intent.ACTION_VIEW, Uri.parse(server.baseUrl() + "page?id=3")))
        host.endProcess()
        val activity = launch()

        // With a tab saved from before the restart, the activity must end on browserFragment
        // rather than home once this has settled.
        activity.openHomeIfNeeded()
        host.settle()

        assertEquals(R.id.browserFragment, activity.navHostFragment.navController.currentDestination?.id)
    }
}
