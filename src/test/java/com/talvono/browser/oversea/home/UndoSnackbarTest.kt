/*
 * Runs the whole app under Robolectric against the local stub server: each test opens a stub page
 * in the browser, acts through the UI, then checks the navigation destination, the browser store
 * and which texts are on screen. The private browser helper must run first in each test because it
 * assigns url, which the undo test later compares with the reopened tab's address. The shown
 * helper searches the window's view tree depth first and skips hidden subtrees, so a snackbar's
 * message or action only counts once it is actually visible.
 */
package com.talvono.browser.oversea.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.components.bottombar.MenuTaps
import com.talvono.browser.oversea.tabstray.TabsTrayFragment
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer

/** The app's snackbar (app.di.CustomSnackbar) with its action: undo of a closed tab, and the editor of a new bookmark. */
@RunWith(RobolectricTestRunner::class)
class UndoSnackbarTest {

    private val host = AppHost()
    /**
     * Assigned only by browser(); reading it before browser() has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var url: String

    private fun browser(): HomeActivity {
        // Starts the stub server and builds the address of one of its pages; this exact string is
        // compared with the restored tab's URL at the end of the undo test.
        url = BrowserStubServer.start().baseUrl() + "page?id=3"
        // A launcher start comes first so the agreement can be accepted; the page is opened with a
        // VIEW intent only after that click has succeeded.
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        return host.start(Intent(Intent.ACTION_VIEW, Uri.parse(url))) as HomeActivity
    }

    /**
     * Returns the first shown TextView whose text equals text exactly; a view that is not shown
     * ends the search of its whole subtree, because isShown is false for every descendant of a
     * hidden view anyway.
     */
    private fun shown(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        // Children are searched in index order, so when two views match, the earlier child wins.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun closingTheLastTabFromHomeOffersUndoWhichReopensTheBrowser() {
        val activity = browser()
        val navController = activity.navHostFragment.navController
        assertTrue(host.click("bottom_bar_home"))
        assertEquals(R.id.homeFragment, navController.currentDestination?.id)
        assertTrue(host.click("bottom_bar_tabs"))
        // single() fails unless exactly one tabs tray fragment is attached to the nav host.
        val tray = activity.navHostFragment.childFragmentManager.fragments.filterIsInstance<TabsTrayFragment>().single()

        // Closes the only tab that browser() opened, which leaves the store with no tabs.
        tray.requireView().findViewById<View>(R.id.tab_tray_close)!!.performClick()
        host.settle()

        val store = SettingsProvider.components(activity).core.store
        assertEquals(R.id.homeFragment, navController.currentDestination?.id)
        assertTrue(store.state.tabs.isEmpty())
        val decor = activity.window.decorView
        assertTrue(shown(decor, activity.getString(R.string.snackbar_tab_closed)) != null)

        // The undo action is looked up only after the closed-tab message was found; !! throws if
        // the action is not shown.
        shown(decor, activity.getString(R.string.snackbar_tab_undo))!!.performClick()
        host.settle()

        // Undo restores the tab and moves navigation from home back to the browser screen.
        assertEquals(R.id.browserFragment, navController.currentDestination?.id)
        assertEquals(url, store.state.selectedTab?.content?.url)
    }

    @Test
    fun theBookmarkAddedSnackbarOpensTheNewBookmarkInTheEditor() {
        val activity = browser()
        val navController = activity.navHostFragment.navController
        val menu = MenuTaps(host)

        assertTrue(menu.tap(menu.bar(activity), activity.getString(R.string.menu_add_bookmark)))
        host.settle()

        val decor = activity.window.decorView
        assertTrue(shown(decor, activity.getString(R.string.bookmark_added)) != null)
        shown(decor, activity.getString(R.string.bookmark_added_edit))!!.performClick()
        host.settle(500)

        assertEquals(R.id.bookmarkEditFragment, navController.currentDestination?.id)
    }
}
