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

    private fun pageOf(link: String): Pair<EnginePage, Boolean> {
        val page = BrowserStubServer.start().baseUrl() + "page?id=5"
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val engine = EnginePage(host.start(Intent(Intent.ACTION_VIEW, Uri.parse(page))) as HomeActivity)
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
    }
}
