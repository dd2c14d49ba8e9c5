package com.talvono.browser.oversea.home.torbetro

import android.content.Intent
import app.settings.provider.SettingsProvider
import app.torbetro.TorbeTroDialog
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import server.BrowserStubServer

/** The edit-shortcuts screen's add dialog. */
@RunWith(RobolectricTestRunner::class)
class TorbeTroFragmentTest {

    private val host = AppHost()

    @Before
    fun startServer() {
        BrowserStubServer.start()
    }

    @Test
    fun aShortcutAddedByTitleAndAddressIsTheUsersOwn() = runBlocking {
        val activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        activity.navHostFragment.navController.navigate(R.id.action_to_edit_shortcuts)
        host.settle(500)
        val fragment = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as TorbeTroFragment

        assertTrue(fragment.onMenuItemSelected(RoboMenuItem(R.id.add_shortcut)))
        host.settle(1000)
        val dialog = ShadowDialog.getLatestDialog() as TorbeTroDialog
        dialog.binding.titleInput.setText("Docs")
        dialog.binding.urlInput.setText("https://docs.example.com/")
        dialog.binding.confirmButton.performClick()
        host.settle(1000)

        val saved = SettingsProvider.components(activity).core.shortcutStorage.getShortcutsByUrl("https://docs.example.com/")
        assertEquals("Docs", saved?.title)
        assertEquals(true, saved?.isUserAdded)
    }
}
