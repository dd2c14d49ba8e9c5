/*
 * Builds HomeActivity directly with Robolectric and adds one normal tab and one private tab to its
 * store. It navigates home, then to the tabs tray on its private page, and presses close all. It
 * then checks that the app is back on home with only the normal tab left.
 */
package com.talvono.browser.oversea.tabstray

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.settings.provider.components
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import homenav.ToTabsTrayAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.createTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tray opened from home by its action; "close all" on the private page closes the private tabs. */
@RunWith(RobolectricTestRunner::class)
class TabsTrayFragmentTest {

    @Test
    fun closeAllPrivateTabsFromTheTray() {
        // Unlike the other settings tests, this one uses no AppHost and starts no server.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val store = activity.components.core.store
        store.dispatch(TabListAction.AddTabAction(createTab("https://n.example/", id = "n")))
        store.dispatch(TabListAction.AddTabAction(createTab("https://p.example/", id = "p", private = true)))
        val navHost = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        navHost.navController.navigate(R.id.homeFragment)
        navHost.navController.navigate(ToTabsTrayAction(false, Page.PrivateTabs))
        // Idling the main looper runs the pending navigation work, so the tray fragment and its
        // view exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails unless exactly one TabsTrayFragment sits among the nav host's child
        // fragments.
        val tray = navHost.childFragmentManager.fragments.filterIsInstance<TabsTrayFragment>().single()
        tray.requireView().requireViewById<android.view.View>(R.id.tabs_tray_close_all).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.homeFragment, navHost.navController.currentDestination!!.id)
        // The private tab p is gone and the normal tab n remains.
        assertEquals(listOf("n"), store.state.tabs.map { it.id })
    }
}
