package com.talvono.browser.oversea.components.bottombar

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.browser.SystemEngine
import app.browser.fragments.BrowserFragmentActionSupplier
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.BaseBrowserFragment
import com.talvono.browser.oversea.browser.EnginePage
import com.talvono.browser.oversea.view.BottomBar
import mozilla.components.browser.state.selector.selectedTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer
import java.lang.ref.WeakReference

/** The browser screen's bottom-bar menu, on a page opened from a link. */
@RunWith(RobolectricTestRunner::class)
class BrowserMenuTest {

    private val host = AppHost()
    private lateinit var url: String

    private fun browser(): HomeActivity {
        url = BrowserStubServer.start().baseUrl() + "page?id=3"
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        return host.start(Intent(Intent.ACTION_VIEW, Uri.parse(url))) as HomeActivity
    }

    private fun bottomBar(view: View): BottomBar? = view as? BottomBar
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { bottomBar(group.getChildAt(it)) } }

    @After
    fun mobileAgain() {
        SystemEngine.desktopMode = false
        SystemEngine.textOnly = false
    }

    private fun menuOf(activity: HomeActivity): BrowserMenuBuilder {
        val fragment = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as BaseBrowserFragment
        val bar = bottomBar(activity.window.decorView)!!
        return BrowserMenuBuilder(
            activity, fragment.viewLifecycleOwner, activity, activity.navHostFragment.navController, null,
            WeakReference(bar.getMenuButton()), bar.listener as BrowserBottomBarView, BrowserFragmentActionSupplier(fragment, 10),
        )
    }

    @Test
    fun desktopSiteAndHistoryItemsReachTheTabAndTheHistoryScreen() {
        val activity = browser()
        val navController = activity.navHostFragment.navController
        val menu = menuOf(activity)

        menu.onItemTapped(HomeMenu.HomeMenuAction.DesktopModeOn)
        host.settle(500)
        val store = SettingsProvider.components(activity).core.store
        assertTrue(store.state.selectedTab!!.content.desktopMode)

        menu.onItemTapped(HomeMenu.HomeMenuAction.History)
        host.settle(500)
        assertEquals(R.id.historyFragment, navController.currentDestination?.id)
    }

    /** Job 21: text-only mode answers the page's images with nothing, and only while it is on; the page itself loads. */
    @Test
    fun textOnlyAnswersThePagesImagesWithNothingWhileItIsOn() {
        val activity = browser()
        val menu = menuOf(activity)
        val page = EnginePage(activity)
        val images = listOf(url.substringBefore("page") + "images/logo.png", "https://cdn.example/photo.jpg?w=1")

        menu.onItemTapped(HomeMenu.HomeMenuAction.TextOnlyOn)
        host.settle(500)
        for (image in images) {
            val answer = page.client.shouldInterceptRequest(page.webView, page.request(image, mainFrame = false))
            assertNull(answer!!.data)
        }
        assertNull(page.client.shouldInterceptRequest(page.webView, page.request(url)))
        assertFalse(page.webView.settings.loadsImagesAutomatically)

        menu.onItemTapped(HomeMenu.HomeMenuAction.TextOnlyOff)
        host.settle(500)
        assertNull(page.client.shouldInterceptRequest(page.webView, page.request(images[0], mainFrame = false)))
        assertTrue(page.webView.settings.loadsImagesAutomatically)
    }
}
