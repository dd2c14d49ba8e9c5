/*
 * Hosts the app's nav_graph in a NavHostFragment inside a plain FragmentActivity, without the
 * app's own activities. It checks the start destination, that certain nodes exist, and where the
 * global browser action leads.
 */
package com.talvono.browser.oversea

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavGraphTest {

    @Test
    fun theAppGraphStartsOnTheStartupScreenAndHoldsTheAreasDestinations() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment.create(R.xml.nav_graph)
        // commitNow attaches the host at once, so its navController has the graph and start
        // destination before the asserts read them.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, host)
            .setPrimaryNavigationFragment(host)
            .commitNow()

        val navController = host.navController
        assertEquals(R.id.startupFragment, navController.currentDestination?.id)
        assertNotNull(navController.graph.findNode(R.id.homeFragment))
        assertNotNull(navController.graph.findNode(R.id.userAgreementFragment))
        // The areas' destinations stand in the app graph itself, so the code reaches them by id.
        assertEquals(R.id.browserFragment, navController.graph.getAction(R.id.action_global_browser)?.destinationId)
        assertNotNull(navController.graph.findNode(R.id.historyFragment))
    }
}
