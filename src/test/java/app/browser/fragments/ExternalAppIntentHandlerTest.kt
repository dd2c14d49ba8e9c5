/*
 * Drives the app under Robolectric through AppHost: each test starts it from the launcher, clicks
 * agreeButton, opens a BrowserStubServer page with a VIEW intent, then has the EnginePage follow a
 * link that is not a web address. pageOf returns the engine together with what follow reports. The
 * tests then read the browser fragment's viewAppIntent tip and the intent its button starts, taken
 * from Robolectric's record of started activities. The last test instead checks that the app
 * navigates to its in-app search destination.
 */
package app.browser.fragments

import android.content.Intent
import android.net.Uri
import android.view.View
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.EnginePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BrowserStubServer

/** Job 25: a page's link into another app: the browser offers it in the "open in app" tip instead of leaving. */
@RunWith(RobolectricTestRunner::class)
class ExternalAppIntentHandlerTest {

    private val host = AppHost()

    /**
     * The launcher start and the agreeButton click come before the VIEW intent, so the page opens
     * past the user agreement; path defaults to a plain page, and the store test passes a search
     * path instead.
     */
    private fun pageOf(link: String, path: String = "page?id=5"): Pair<EnginePage, Boolean> {
        val page = BrowserStubServer.start().baseUrl() + path
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val engine = EnginePage(host.start(Intent(Intent.ACTION_VIEW, Uri.parse(page))) as HomeActivity)
        // kept is the Boolean that follow returns; the first test expects true for an app link.
        val kept = engine.follow(link)
        host.settle(500)
        return engine to kept
    }

    @Test
    fun anAppLinkShowsTheTipAndItsButtonOpensTheApp() {
        val (engine, kept) = pageOf("chatapp://open/room?id=9")
        assertTrue(kept)
        val tip = engine.fragment.binding!!.viewAppIntent
        assertEquals(View.VISIBLE, tip.visibility)

        tip.findViewById<View>(R.id.primaryView)!!.performClick()
        // nextStartedActivity removes and returns the next intent recorded as started, so it is
        // read once after each click.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Uri.parse("chatapp://open/room?id=9"), started.data)
        assertEquals(View.GONE, tip.visibility)
    }

    @Test
    fun anIntentLinkOpensTheAppItNames() {
        val (engine, _) = pageOf("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end")
        val tip = engine.fragment.binding!!.viewAppIntent
        assertEquals(View.VISIBLE, tip.visibility)

        tip.findViewById<View>(R.id.primaryView)!!.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("zxing://scan/" to "com.example.scanner", started.dataString to started.`package`)
        // A page's link opens what any browser link may.
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    /** On the store's results page (the stand-in server's), its app link searches the app inside the browser. */
    @Test
    fun theStoresSearchLinkSearchesTheAppInside() {
        // The page here is the search path, and the link's appName is percent-encoded, so the
        // check below looks for it decoded, as Tile Puzzle.
        pageOf("obtezo_searchapp://link?type=0&id=7&appName=Tile%20Puzzle", "search?q=chess")

        // The top activity must already be on appSearchFragment right after the follow; the longer
        // default settle then gives the results time to load before the texts are read.
        assertEquals(R.id.appSearchFragment, (host.top as HomeActivity).navHostFragment.navController.currentDestination?.id)
        host.settle()
        assertTrue(host.texts().contains("Tile Puzzle"))
    }
}
