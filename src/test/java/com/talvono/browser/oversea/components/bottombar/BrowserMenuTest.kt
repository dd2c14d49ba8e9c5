/*
 * Tests the browser screen's bottom bar and its menu on a stub-server page. browser() reaches that
 * page by launching the app, accepting the agreement and sending a view intent. MenuTaps finds the
 * bar and taps its entries by label. EnginePage gives access to the WebView and to the app's web
 * client, which the tests call directly. Desktop and text-only modes are kept in SystemEngine's
 * static fields, so mobileAgain resets both after each test; otherwise one test's mode would carry
 * into the next.
 */
package com.talvono.browser.oversea.components.bottombar

import android.content.Intent
import android.net.Uri
import android.view.View
import app.browser.SystemEngine
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.BaseBrowserFragment
import com.talvono.browser.oversea.browser.EnginePage
import mozilla.components.browser.state.selector.selectedTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BrowserStubServer

/** The browser screen's bottom-bar menu, opened by its button on a page opened from a link, and its toolbar's back. */
@RunWith(RobolectricTestRunner::class)
class BrowserMenuTest {

    private val host = AppHost()
    private val menu = MenuTaps(host)

    /**
     * Lazy, so the stub server starts only when a test first reads url; every later read reuses
     * the same address.
     */
    private val url by lazy { BrowserStubServer.start().baseUrl() + "page?id=3" }

    private fun browser(): HomeActivity {
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        return host.start(Intent(Intent.ACTION_VIEW, Uri.parse(url))) as HomeActivity
    }

    @After
    fun mobileAgain() {
        SystemEngine.desktopMode = false
        SystemEngine.textOnly = false
    }

    /** Job 18: the toolbar's Back and the bottom bar's Fwd follow the tab; the bar's Back goes back. */
    @Test
    fun theToolbarsBackAndTheBarsForwardTurnOnOnceThePageHasSomewhereToGo() {
        val page = EnginePage(browser())
        // The toolbar's first navigation action is its Back button.
        val back = page.fragment.binding!!.toolbar.display.navigationActions.getChildAt(0)
        val barForward = page.fragment.requireView().findViewById<View>(R.id.bottom_bar_forward)!!
        assertFalse(back.isEnabled)
        assertFalse(barForward.isEnabled)

        // Two history entries give the WebView somewhere to go back to. The onPageFinished call
        // that follows is when the buttons are checked against the new history.
        shadowOf(page.webView).pushEntryToHistory(url)
        shadowOf(page.webView).pushEntryToHistory(url + "4")
        page.client.onPageFinished(page.webView, url + "4")
        host.settle(500)
        assertTrue(back.isEnabled)
        assertFalse(barForward.isEnabled)

        // performClick returns true only when a click listener ran.
        assertTrue(page.fragment.requireView().findViewById<View>(R.id.bottom_bar_back)!!.performClick())
        // The shadow WebView moves back in its history. Reporting the finished page again must
        // turn the bar's Forward on.
        page.client.onPageFinished(page.webView, url)
        host.settle(500)
        assertEquals(url, page.webView.url)
        assertTrue(barForward.isEnabled)
    }

    @Test
    fun theDesktopToggleShowsItsStateAndFlipsItAndHistoryOpensItsScreen() {
        val activity = browser()
        val bar = menu.bar(activity)
        val store = SettingsProvider.components(activity).core.store
        // The toggle offers "Desktop site" on a mobile page and shows its second label on a desktop one.
        val labels = listOf("Desktop site", activity.getString(R.string.browser_menu_switch_desktop_view))
        // The tab's current mode decides which label is on offer, so the test works from either
        // starting state. Example: on a mobile tab, "Desktop site" must be present and the other
        // label must not.
        val desktop = store.state.selectedTab!!.content.desktopMode

        // The label for the state the tab is not in must not be shown.
        assertFalse(menu.tap(bar, labels[if (desktop) 0 else 1]))
        assertTrue(menu.tap(bar, labels[if (desktop) 1 else 0]))
        assertEquals(!desktop, store.state.selectedTab!!.content.desktopMode)
        assertTrue(menu.tap(bar, labels[if (desktop) 0 else 1]))
        assertEquals(desktop, store.state.selectedTab!!.content.desktopMode)

        assertTrue(menu.tap(bar, "History"))
        assertEquals(R.id.historyFragment, activity.navHostFragment.navController.currentDestination?.id)
    }

    @Test
    fun findInPageOpensTheBarOnThePageAlsoAfterFullScreen() {
        val activity = browser()
        val fragment = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as BaseBrowserFragment

        assertTrue(menu.tap(menu.bar(activity), "Find in page"))
        assertEquals(View.VISIBLE, fragment.binding!!.findInPageBar.visibility)

        // A full-screen video closes the bar; back on the page, the menu opens it again.
        fragment.fullScreenChanged(true)
        // fullScreenChanged(true) must hide the find bar. After full screen ends, the menu entry
        // must still open the bar again.
        host.settle(200)
        assertEquals(View.GONE, fragment.binding!!.findInPageBar.visibility)
        fragment.fullScreenChanged(false)
        host.settle(200)
        assertTrue(menu.tap(menu.bar(activity), "Find in page"))
        assertEquals(View.VISIBLE, fragment.binding!!.findInPageBar.visibility)
    }

    @Test
    fun feedbackAndProfilesOpenTheFeedbackAndSignInScreens() {
        val activity = browser()
        val navController = activity.navHostFragment.navController

        assertTrue(menu.tap(menu.bar(activity), "Feedback"))
        assertEquals(R.id.feedbackFragment, navController.currentDestination?.id)
        // Going back returns from feedback to the browser, so the bar is there to tap again.
        activity.onBackPressedDispatcher.onBackPressed()
        host.settle(500)

        assertTrue(menu.tap(menu.bar(activity), "Profiles"))
        assertEquals(R.id.loginFragment, navController.currentDestination?.id)
    }

    /** Job 21: text-only mode answers the page's images with nothing, and only while it is on; the page itself loads. */
    @Test
    fun textOnlyAnswersThePagesImagesWithNothingWhileItIsOn() {
        val activity = browser()
        val page = EnginePage(activity)
        // One image on the stub server and one on another host: both must be intercepted, whatever
        // their origin.
        val images = listOf(url.substringBefore("page") + "images/logo.png", "https://cdn.example/photo.jpg?w=1")

        assertTrue(menu.tap(menu.bar(activity), activity.getString(R.string.menu_text_only)))
        for (image in images) {
            // A non-null response keeps the WebView from fetching the image itself; here its data
            // is null, so the image arrives with no content.
            val answer = page.client.shouldInterceptRequest(page.webView, page.request(image, mainFrame = false))
            assertNull(answer!!.data)
        }
        // The main-frame request gets null, so the WebView loads the page as usual.
        assertNull(page.client.shouldInterceptRequest(page.webView, page.request(url)))
        assertFalse(page.webView.settings.loadsImagesAutomatically)

        // "Show images" undoes text-only: the same image is no longer intercepted, and automatic
        // image loading is back on.
        assertTrue(menu.tap(menu.bar(activity), activity.getString(R.string.menu_show_images)))
        assertNull(page.client.shouldInterceptRequest(page.webView, page.request(images[0], mainFrame = false)))
        assertTrue(page.webView.settings.loadsImagesAutomatically)
    }
}
