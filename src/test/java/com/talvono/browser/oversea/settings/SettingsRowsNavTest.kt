/*
 * Inflates the app's navigation graph in a NavHostFragment on a bare FragmentActivity, without
 * starting the app. For each action id in the map, it resolves the action on the settings
 * destination, looks up the action's target node and compares that node's fragment class name. A
 * missing action, a wrong target or a target that is not a fragment destination each fails the
 * test.
 */
package com.talvono.browser.oversea.settings

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.talvono.browser.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings rows that had no screen (job 51): each row's action, by the number SettingsFragment.onClick uses, opens its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRowsNavTest {

    @Test
    fun eachRowsActionOpensItsOwnScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment.create(R.xml.nav_graph)
        // commitNow attaches the host at once, so its navController and graph are ready on the
        // next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // !! fails when the graph has no settings destination.
        val settings = host.navController.graph.findNode(R.id.settingsFragment)!!

        // These are literal ids, not R constants, so they must equal the numbers
        // SettingsFragment.onClick uses; nothing here ties them to R.
        val screens = mapOf(
            2131296384 to "com.talvono.browser.oversea.settings.AdBlockFragment",
            2131296393 to "com.talvono.browser.oversea.settings.TrackingProtectionFragment",
            2131296386 to "com.talvono.browser.oversea.settings.DefaultBrowserFragment",
            2131296385 to "com.talvono.browser.oversea.settings.LanguagesFragment",
            2131296389 to "com.talvono.browser.oversea.settings.RecommendationFragment",
        )
        for ((actionId, screen) in screens) {
            // getAction(...)!! fails when the settings node has no action with that id.
            val destination = host.navController.graph.findNode(settings.getAction(actionId)!!.destinationId)
            assertEquals(screen, (destination as FragmentNavigator.Destination).className)
        }
    }
}
