package com.talvono.browser.oversea.settings

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import app.settings.provider.components
import app.settings2.PermissionUtils
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceRadioButton
import com.talvono.browser.oversea.view.preference.PreferenceSwitch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BrowserStubServer

/** The settings sub-screens (jobs 53 to 59), each reached from the app's settings screen as the user does. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    private val host = AppHost()
    private lateinit var activity: HomeActivity

    @Before
    fun startApp() {
        BrowserStubServer.start()
        activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        activity.navHostFragment.navController.navigate(R.id.action_global_settingsFragment)
        host.settle(500)
    }

    @After
    fun followTheSystemAgain() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /** Shows [fragment] over the current screen, for the screens no row or action of the app leads to. */
    private fun <T : Fragment> show(fragment: T): T {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        host.settle(200)
        return fragment
    }

    private fun openRow(row: String, destination: Int) {
        assertTrue(host.click(row))
        assertEquals(destination, activity.navHostFragment.navController.currentDestination?.id)
    }

    /** Clicks the row of a radio preference, as a tap on it does. */
    private fun choose(id: Int) {
        activity.findViewById<PreferenceRadioButton>(id)!!.getChildAt(0).performClick()
        host.settle(200)
    }

    @Test
    fun aTabsSideChosenIsStoredAndTheOtherSideCleared() {
        openRow("settings_tabs", R.id.tabsSettingsFragment)
        val prefs = SettingsProvider.from(activity).prefs

        choose(R.id.to_left)

        assertTrue(prefs.getBoolean("pref_key_tabs_open_to_left", false))
        assertFalse(prefs.getBoolean("pref_key_tabs_open_to_right", true))
    }

    @Test
    fun turningFollowSystemOffFreesTheSliderWhoseStepSetsTheFontSize() {
        show(AccessibilityFragment())
        val slider = activity.findViewById<View>(R.id.mm_pps_bar)!!
        assertFalse(slider.isEnabled)

        activity.findViewById<PreferenceSwitch>(R.id.mm_ps_switch)!!.switchView.performClick()
        assertTrue(slider.isEnabled)
        assertFalse(SettingsProvider.getSettings(activity).isFollowSystemFontSize)

        val bar = (slider as android.view.ViewGroup).findViewById<SeekBar>(R.id.seekbar)!!
        bar.progress = 125
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)

        assertEquals(1.25f, SettingsProvider.getSettings(activity).fontSizeFactor)
        assertEquals(1.25f, activity.components.core.engine.settings.fontSizeFactor)
        val preview = activity.findViewById<TextView>(R.id.tpv_preview)!!
        val twentySp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, activity.resources.displayMetrics)
        assertEquals(twentySp, preview.textSize)
    }

    @Test
    fun aWallpaperTappedInHomeSettingsOpensItsPreviewAndApplyingItMakesItCurrent() {
        val navController = activity.navHostFragment.navController
        navController.navigate(R.id.homeSettingsFragment)
        host.settle(500)
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvWallpaper)!!
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        host.settle(500)
        assertEquals(R.id.wallpaperSettingsFragment, navController.currentDestination?.id)

        activity.findViewById<View>(R.id.button_layout)!!.performClick()
        host.settle(2000)

        assertEquals("wallpaper_1", SettingsProvider.preferences(activity).currentWallpaperId)
    }

    @Test
    fun aGrantedPermissionReadsAllowAnDeniedOneAskAndATapOpensTheAppsSystemSettings() {
        shadowOf(activity.application).grantPermissions(*PermissionUtils.lazyFirst.value)
        activity.navHostFragment.navController.navigate(R.id.permissionSettingsFragment)
        host.settle(500)
        val screen = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as PermissionSettingsFragment
        val binding = screen.binding!!

        assertEquals(activity.getString(R.string.preference_option_permission_string_allow), binding.provideLocationBarrierViews.summary)
        assertEquals(activity.getString(R.string.preference_option_permission_string_ask), binding.provideStorageBarrierViews.summary)
        binding.provideStorageBarrierViews.performClick()

        val started = shadowOf(activity.application).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals(Uri.parse("package:" + activity.packageName), started.data)
    }

    @Test
    fun thePrivateLinksSwitchIsStoredAndShownOnTheNextVisit() {
        show(PrivateBrowsingFragment())
        activity.findViewById<PreferenceSwitch>(R.id.preference_switch_private)!!.switchView.performClick()

        assertTrue(SettingsProvider.getSettings(activity).preferences.getBoolean("pref_key_open_links_in_a_private_tab", false))
        activity.supportFragmentManager.beginTransaction().remove(activity.supportFragmentManager.fragments.last()).commitNow()
        show(PrivateBrowsingFragment())
        assertTrue(activity.findViewById<PreferenceSwitch>(R.id.preference_switch_private)!!.switchView.isChecked)
    }
}
