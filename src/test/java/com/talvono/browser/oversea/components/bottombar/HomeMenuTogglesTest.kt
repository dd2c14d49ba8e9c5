/*
 * Tests the home menu's JavaScript, Safe Browsing and theme entries. The first test builds a
 * HomeMenuBuilderActionHandler over the activity and sends it menu actions directly. It then
 * checks the saved settings, the toast text and the open page's WebView settings. The other two
 * tests tap the bar through MenuTaps. The theme entry sets AppCompatDelegate's process-wide
 * default night mode, so that test resets it to follow-system at its end.
 */
package com.talvono.browser.oversea.components.bottombar

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.dialog.ActionSheetDialog
import app.settings.provider.SettingsProvider
import app.settings2.ColorSchemeUtils
import com.talvono.browser.oversea.view.preference.PreferenceRadioButton
import org.robolectric.shadows.ShadowDialog
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import app.browser.SystemEngine
import com.talvono.browser.oversea.browser.EnginePage
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.BrowserStubServer

/**
 * Job 22: the home menu's JavaScript and Safe Browsing entries: the saved setting and the open page's WebView
 * follow them, and neither turns on desktop mode or text-only.
 */
@RunWith(RobolectricTestRunner::class)
class HomeMenuTogglesTest {

    private val host = AppHost()
    /**
     * A getter, so each use reads the current application object.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theTogglesReachThePagesWebViewAndLeaveItsOtherModesAlone() {
        val url = BrowserStubServer.start().baseUrl() + "page?id=22"
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val activity = host.start(Intent(Intent.ACTION_VIEW, Uri.parse(url))) as HomeActivity
        val page = EnginePage(activity)
        // The user agent before any toggle. Later checks compare against it to show that the page
        // stays in mobile mode.
        val mobileAgent = page.webView.settings.userAgentString
        val handler = HomeMenuBuilderActionHandler(
            HomeMenuBuilder(activity, activity, activity, activity.navHostFragment.navController, null, null),
        )
        // Reloads the selected tab through the session use cases, then lets the app settle before
        // the WebView's settings are read.
        fun reload() {
            SettingsProvider.components(activity).useCases.sessionUseCases.reload()
            host.settle(500)
        }

        handler(HomeMenu.HomeMenuAction.DisableJavascript)
        assertFalse(SettingsProvider.settings(activity).javascriptEnabled)
        assertFalse(page.webView.settings.javaScriptEnabled)
        // The toast has a custom view, and its text is in tips_tv.
        assertEquals(activity.getString(R.string.bs_javascript_disabled), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tips_tv)!!.text.toString())

        handler(HomeMenu.HomeMenuAction.EnableJavascript)
        reload()
        assertTrue(page.webView.settings.javaScriptEnabled)
        // Turning JavaScript back on must leave the user agent as it was, so desktop mode stays
        // off.
        assertEquals(mobileAgent, page.webView.settings.userAgentString)

        // Robolectric's WebView settings keep no Safe Browsing flag; what shows is that images still load.
        handler(HomeMenu.HomeMenuAction.EnableSafeBrowsing)
        assertEquals("Safe browsing turned on", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tips_tv)!!.text.toString())
        reload()
        assertTrue(SettingsProvider.settings(activity).safeBrowsingEnabled)
        // Images still loading automatically shows that text-only mode stayed off.
        assertTrue(page.webView.settings.loadsImagesAutomatically)
        assertEquals(mobileAgent, page.webView.settings.userAgentString)
    }

    @Test
    fun onHomeTheJavaScriptItemShowsTheSettingAndFlipsIt() {
        BrowserStubServer.start()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val menu = MenuTaps(host)
        val bar = menu.bar(host.top)

        // The item offers to turn JavaScript off while it is on, and on while it is off.
        val labels = listOf(app.getString(R.string.menu_enable_javascript), app.getString(R.string.menu_disable_javascript))
        // The stored value decides which label is on offer, so the test works from either starting
        // state.
        val enabled = SettingsProvider.settings(app).javascriptEnabled

        assertFalse(menu.tap(bar, labels[if (enabled) 0 else 1]))
        assertTrue(menu.tap(bar, labels[if (enabled) 1 else 0]))
        assertEquals(!enabled, SettingsProvider.settings(app).javascriptEnabled)
        // The engine's static flag must follow the saved setting.
        assertEquals(!enabled, SystemEngine.javascriptEnabled)
        assertTrue(menu.tap(bar, labels[if (enabled) 0 else 1]))
        assertEquals(enabled, SettingsProvider.settings(app).javascriptEnabled)
    }

    /** Jobs 19 and 54: the menu's theme sheet turns the app dark with "Dark" and light with "Light", as the next start does too. */
    @Test
    fun theThemeSheetsDarkIsNightModeAndLightIsDayModeAlsoAfterARestart() {
        BrowserStubServer.start()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val menu = MenuTaps(host)
        // Row 0 of the sheet must give night mode and row 1 day mode, as paired here.
        for ((row, mode) in listOf(0 to AppCompatDelegate.MODE_NIGHT_YES, 1 to AppCompatDelegate.MODE_NIGHT_NO)) {
            assertTrue(menu.tap(menu.bar(host.top), app.getString(R.string.menu_theme)))
            val sheet = ShadowDialog.getLatestDialog() as ActionSheetDialog
            (sheet.binding.recyclerView.findViewHolderForAdapterPosition(row)!!.itemView as PreferenceRadioButton).getChildAt(0).performClick()
            host.settle(500)
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
            // The application's start sets the night mode from the stored choice.
            ColorSchemeUtils.applyStoredNightMode(app)
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
        }
        // The default night mode is static state, so it is put back for later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
