package com.talvono.browser.oversea.settings

import android.content.Intent
import androidx.appcompat.widget.SwitchCompat
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceRadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer

/**
 * The settings screen (jobs 50 and 51) from the app's start: a row without a screen of its own in the
 * first commit (ad block) opens its screen, the switch there stores the setting, and the settings
 * screen shows it in the row's summary on return.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    private val host = AppHost()

    @Before
    fun startServer() {
        BrowserStubServer.start()
    }

    @Test
    fun theAdBlockRowOpensItsScreenAndTheSwitchShowsInTheSummary() {
        val activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        val navController = activity.navHostFragment.navController
        navController.navigate(R.id.action_global_settingsFragment)
        host.settle()

        assertTrue(host.click("settings_ad_block"))
        assertEquals(R.id.adBlockFragment, navController.currentDestination?.id)
        val adBlock = activity.findViewById<SwitchCompat>(R.id.ad_block_switch)!!
        val before = adBlock.isChecked
        adBlock.performClick()
        assertEquals(!before, SettingsProvider.settings(activity).blockAds)

        activity.onBackPressedDispatcher.onBackPressed()
        host.settle()
        assertEquals(R.id.settingsFragment, navController.currentDestination?.id)
        val summary = activity.getString(if (before) R.string.preferences_ad_block_off else R.string.preferences_ad_block_on)
        assertTrue(host.texts().contains(summary))
    }

    /** Job 50: the user-agent row's summary follows the browser mode chosen on its screen, either way. */
    @Test
    fun theUserAgentRowShowsTheBrowserModeChosen() {
        val activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        val navController = activity.navHostFragment.navController
        navController.navigate(R.id.action_global_settingsFragment)
        host.settle(500)

        for ((row, summary) in listOf(R.id.mm_p_preference_entry to R.string.preferences_user_agent_desktop, R.id.mode_browser to R.string.preferences_user_agent_phone)) {
            assertTrue(host.click("settings_user_agent"))
            assertEquals(R.id.browserModeSettingFragment, navController.currentDestination?.id)
            activity.findViewById<PreferenceRadioButton>(row)!!.getChildAt(0).performClick()
            activity.onBackPressedDispatcher.onBackPressed()
            host.settle(500)
            assertTrue(host.texts().contains(activity.getString(summary)))
        }
    }
}
