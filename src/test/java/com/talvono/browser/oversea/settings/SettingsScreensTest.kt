/*
 * Tests the settings sub-screens inside a started app. Each test begins on the settings screen
 * after consent, then follows a row by name, navigates by id, or adds a fragment straight onto
 * android.R.id.content. Small helpers tap radio preferences through their first child and read the
 * inner radio's checked state, settling the main looper after each step. The tests check what
 * lands in preferences, in the engine's settings and on screen. The theme test changes the
 * process-wide default night mode, so it is reset after every test.
 */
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
import app.dialog.ActionSheetDialog
import app.settings2.ColorSchemeUtils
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import mozilla.components.concept.engine.mediaquery.PreferredColorScheme
import server.BrowserStubServer

/** The settings sub-screens (jobs 53 to 59), each reached from the app's settings screen as the user does. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    private val host = AppHost()
    /**
     * Reassigned from host.top whenever a theme change recreates the activity, so later lookups
     * use the live instance.
     */
    private lateinit var activity: HomeActivity

    @Before
    fun startApp() {
        BrowserStubServer.start()
        activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        activity.navHostFragment.navController.navigate(R.id.action_global_settingsFragment)
        // Half a second of looper time lets the navigation and first layout finish before any test
        // looks for a row.
        host.settle(500)
    }

    @After
    fun followTheSystemAgain() {
        // setDefaultNightMode is static in AppCompatDelegate, so a mode set by a test would
        // otherwise carry into the next one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /** Shows [fragment] over the current screen, for the screens no row or action of the app leads to. */
    private fun <T : Fragment> show(fragment: T): T {
        // commitNow adds the fragment synchronously on top of whatever the nav host shows; it
        // stays off the navigation back stack, so it has to be removed by hand.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        host.settle(200)
        return fragment
    }

    private fun openRow(row: String, destination: Int) {
        assertTrue(host.click(row))
        // The check comes right after the click, so the row must navigate without any extra
        // settling.
        assertEquals(destination, activity.navHostFragment.navController.currentDestination?.id)
    }

    /** Clicks the row of a radio preference, as a tap on it does. */
    private fun choose(id: Int) {
        activity.findViewById<PreferenceRadioButton>(id)!!.getChildAt(0).performClick()
        host.settle(200)
    }

    /**
     * Reads the inner RadioButton with id radio, the state the user sees, rather than any stored
     * setting.
     */
    private fun checked(id: Int) =
        activity.findViewById<PreferenceRadioButton>(id)!!.findViewById<android.widget.RadioButton>(R.id.radio)!!.isChecked

    @Test
    fun aTabsSideChosenIsStoredAndTheOtherSideCleared() {
        openRow("settings_tabs", R.id.tabsSettingsFragment)
        val prefs = SettingsProvider.from(activity).prefs

        choose(R.id.to_left)

        // The getBoolean defaults are the opposite of the expected values, so a key that was never
        // written fails both checks.
        assertTrue(prefs.getBoolean("pref_key_tabs_open_to_left", false))
        assertFalse(prefs.getBoolean("pref_key_tabs_open_to_right", true))
    }

    /**
     * Job 54: Settings → Display sets the night mode and the pages' colour scheme, and the screen comes back in the
     * new theme; the menu's theme sheet and the Display screen read and write one follow-the-system choice.
     */
    @Test
    fun aThemeChosenInDisplayIsTheNightModeOfThePagesAndTheMenusThemeSheetSharesIt() {
        val engineSettings = activity.components.core.engine.settings
        openRow("settings_display", R.id.customizationFragment)
        // An unchanged app starts on the follow-the-system mode.
        assertTrue(checked(R.id.rb_mode_auto))

        choose(R.id.rb_mode_dark)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(PreferredColorScheme.Dark, engineSettings.preferredColorScheme)
        // Changing the night mode makes AppCompat recreate the activity, so the new instance is
        // taken from host.top, and its nav controller must still be on the Display screen.
        activity = host.top as HomeActivity
        assertEquals(R.id.customizationFragment, activity.navHostFragment.navController.currentDestination?.id)

        // The menu's theme sheet opens on "dark"; its "follow the system" row (position 2) is the Display screen's.
        ColorSchemeUtils.showThemeDialog(activity, null)
        host.settle(200)
        val sheet = ShadowDialog.getLatestDialog() as ActionSheetDialog
        assertEquals(0, sheet.selectedIndex)
        (sheet.binding.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView as PreferenceRadioButton).getChildAt(0).performClick()
        // Half a second of looper time lets the second recreation finish before the fresh activity
        // is read.
        host.settle(500)
        activity = host.top as HomeActivity
        assertTrue(checked(R.id.rb_mode_auto))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        // Following a light system, pages are asked for their light scheme.
        assertEquals(PreferredColorScheme.Light, engineSettings.preferredColorScheme)

        choose(R.id.rb_mode_light)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // Choosing light clears the single followSystemTheme flag that the sheet and the Display
        // screen both read.
        assertFalse(SettingsProvider.getSettings(activity).followSystemTheme)
    }

    @Test
    fun turningFollowSystemOffFreesTheSliderWhoseStepSetsTheFontSize() {
        show(AccessibilityFragment())
        val slider = activity.findViewById<View>(R.id.mm_pps_bar)!!
        // While the font size follows the system, the slider is disabled.
        assertFalse(slider.isEnabled)

        activity.findViewById<PreferenceSwitch>(R.id.mm_ps_switch)!!.switchView.performClick()
        assertTrue(slider.isEnabled)
        assertFalse(SettingsProvider.getSettings(activity).isFollowSystemFontSize)

        val bar = (slider as android.view.ViewGroup).findViewById<SeekBar>(R.id.seekbar)!!
        bar.progress = 125
        // Setting progress alone does not fire the stop callback, so onStopTrackingTouch is called
        // through the shadow; that call is what stores and applies the size.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)

        // A progress of 125 becomes a factor of 1.25, progress / 100, both in the settings and in
        // the engine.
        assertEquals(1.25f, SettingsProvider.getSettings(activity).fontSizeFactor)
        assertEquals(1.25f, activity.components.core.engine.settings.fontSizeFactor)
        val preview = activity.findViewById<TextView>(R.id.tpv_preview)!!
        // textSize is in pixels, so the expected 20sp is converted with the display metrics before
        // the comparison.
        val twentySp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, activity.resources.displayMetrics)
        assertEquals(twentySp, preview.textSize)
    }

    @Test
    fun aWallpaperTappedInHomeSettingsOpensItsPreviewAndApplyingItMakesItCurrent() {
        val navController = activity.navHostFragment.navController
        navController.navigate(R.id.homeSettingsFragment)
        host.settle(500)
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvWallpaper)!!
        // The item at position 1 is the wallpaper whose id, wallpaper_1, must be current after
        // applying.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        host.settle(500)
        assertEquals(R.id.wallpaperSettingsFragment, navController.currentDestination?.id)

        activity.findViewById<View>(R.id.button_layout)!!.performClick()
        // Applying is given two seconds of looper time before the stored id, the toast and the
        // move home are checked.
        host.settle(2000)

        assertEquals("wallpaper_1", SettingsProvider.preferences(activity).currentWallpaperId)
        // Job 56: a wallpaper applied is told as such, and the user is taken home.
        assertEquals(activity.getString(R.string.wallpaper_applied), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.homeFragment, navController.currentDestination?.id)
    }

    @Test
    fun aGrantedPermissionReadsAllowAnDeniedOneAskAndATapOpensTheAppsSystemSettings() {
        // Granting the lazyFirst group makes the location row read allow, while storage, not
        // granted, reads ask.
        shadowOf(activity.application).grantPermissions(*PermissionUtils.lazyFirst.value)
        activity.navHostFragment.navController.navigate(R.id.permissionSettingsFragment)
        host.settle(500)
        val screen = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as PermissionSettingsFragment
        // binding!! fails unless the permission screen's view exists after the settle.
        val binding = screen.binding!!

        assertEquals(activity.getString(R.string.preference_option_permission_string_allow), binding.provideLocationBarrierViews.summary)
        assertEquals(activity.getString(R.string.preference_option_permission_string_ask), binding.provideStorageBarrierViews.summary)
        binding.provideStorageBarrierViews.performClick()

        // Robolectric records the intent instead of opening system settings; it must target this
        // app's details page through a package: URI.
        val started = shadowOf(activity.application).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        assertEquals(Uri.parse("package:" + activity.packageName), started.data)
    }

    @Test
    fun thePrivateLinksSwitchIsStoredAndShownOnTheNextVisit() {
        show(PrivateBrowsingFragment())
        activity.findViewById<PreferenceSwitch>(R.id.preference_switch_private)!!.switchView.performClick()

        assertTrue(SettingsProvider.getSettings(activity).preferences.getBoolean("pref_key_open_links_in_a_private_tab", false))
        // The last fragment in supportFragmentManager is the one show() added, and removing it
        // lets a second instance prove that the switch reads the stored value back.
        activity.supportFragmentManager.beginTransaction().remove(activity.supportFragmentManager.fragments.last()).commitNow()
        show(PrivateBrowsingFragment())
        assertTrue(activity.findViewById<PreferenceSwitch>(R.id.preference_switch_private)!!.switchView.isChecked)
    }
}
