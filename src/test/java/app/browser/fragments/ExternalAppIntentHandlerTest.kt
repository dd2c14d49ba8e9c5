package app.browser.fragments

import android.content.Intent
import android.net.Uri
import android.view.View
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.BaseBrowserFragment
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BrowserStubServer

/** A page's link into another app: the browser offers it in the "open in app" tip instead of leaving. */
@RunWith(RobolectricTestRunner::class)
class ExternalAppIntentHandlerTest {

    private val host = AppHost()

    @Test
    fun anAppLinkShowsTheTipAndItsButtonOpensTheApp() {
        val page = BrowserStubServer.start().baseUrl() + "page?id=5"
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(page))) as HomeActivity
        val fragment = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as BaseBrowserFragment
        val tab = SettingsProvider.components(activity).core.store.state.selectedTab!!
        val appLink = Intent(Intent.ACTION_VIEW, Uri.parse("chatapp://open/room?id=9"))

        ExternalAppIntentHandler(fragment, tab).invoke("chatapp://open/room?id=9", appLink, null)
        val tip = fragment.binding!!.viewAppIntent
        assertEquals(View.VISIBLE, tip.visibility)

        tip.findViewById<View>(R.id.primaryView)!!.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(appLink.data, started.data)
        assertEquals(View.GONE, tip.visibility)
    }
}
