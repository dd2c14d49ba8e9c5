package com.talvono.browser.oversea.components.bottombar

import android.widget.TextView
import app.browser.SystemEngine
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.R
import android.content.Intent
import com.talvono.browser.oversea.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import server.BrowserStubServer

/** The home menu's JavaScript and Safe Browsing entries: the saved setting and the engine's flag change together. */
@RunWith(RobolectricTestRunner::class)
class HomeMenuTogglesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val handler = HomeMenuBuilderActionHandler(HomeMenuBuilder(app, null, null, null, null, null))

    @After
    fun engineDefaults() {
        SystemEngine.javascriptEnabled = false
        SystemEngine.safeBrowsingEnabled = false
    }

    @Test
    fun theTogglesWriteTheSettingAndTheEngineFlagAndSaySo() {
        handler(HomeMenu.HomeMenuAction.DisableJavascript)
        assertFalse(SettingsProvider.settings(app).javascriptEnabled)
        assertFalse(SystemEngine.javascriptEnabled)
        assertEquals(app.getString(R.string.bs_javascript_disabled), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tips_tv)!!.text.toString())

        handler(HomeMenu.HomeMenuAction.EnableSafeBrowsing)
        assertTrue(SettingsProvider.settings(app).safeBrowsingEnabled)
        assertTrue(SystemEngine.safeBrowsingEnabled)
    }

    @Test
    fun onHomeTheJavaScriptItemShowsTheSettingAndFlipsIt() {
        BrowserStubServer.start()
        val host = AppHost()
        host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        assertTrue(host.click("agreeButton"))
        val menu = MenuTaps(host)
        val bar = menu.bar(host.top)

        // The item offers to turn JavaScript off while it is on, and on while it is off.
        val labels = listOf(app.getString(R.string.menu_enable_javascript), app.getString(R.string.menu_disable_javascript))
        val enabled = SettingsProvider.settings(app).javascriptEnabled

        assertFalse(menu.tap(bar, labels[if (enabled) 0 else 1]))
        assertTrue(menu.tap(bar, labels[if (enabled) 1 else 0]))
        assertEquals(!enabled, SettingsProvider.settings(app).javascriptEnabled)
        assertEquals(!enabled, SystemEngine.javascriptEnabled)
        assertTrue(menu.tap(bar, labels[if (enabled) 0 else 1]))
        assertEquals(enabled, SettingsProvider.settings(app).javascriptEnabled)
    }
}
