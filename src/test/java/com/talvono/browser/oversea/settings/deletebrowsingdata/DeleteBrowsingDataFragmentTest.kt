/*
 * Launches the app and records one visit directly in the history storage. It then goes through
 * settings to the delete-browsing-data screen, ticks the history checkbox, presses delete and
 * confirms the dialog. Finally it checks that the visit list is empty. The button is checked as
 * disabled before the checkbox is ticked and as enabled after, so the order of these steps
 * matters.
 */
package com.talvono.browser.oversea.settings.deletebrowsingdata

import android.content.Intent
import android.view.View
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceCheckBox
import kotlinx.coroutines.runBlocking
import mozilla.components.concept.storage.PageVisit
import mozilla.components.concept.storage.VisitType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.BrowserStubServer

/** Delete browsing data (job 58): the button waits for a marked kind; confirming deletes the marked history. */
@RunWith(RobolectricTestRunner::class)
class DeleteBrowsingDataFragmentTest {

    private val host = AppHost()

    @Test
    fun markedHistoryIsDeletedOnceTheDialogIsConfirmed() {
        BrowserStubServer.start()
        val activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        val history = SettingsProvider.components(activity).core.historyStorage.value
        // The visit goes in through the storage rather than through browsing. The next assertion
        // proves it is there, so an empty list at the end can only mean it was deleted.
        runBlocking { history.recordVisit("https://example.com/a", PageVisit(VisitType.LINK)) }
        assertEquals(listOf("https://example.com/a"), runBlocking { history.getVisited() })
        val navController = activity.navHostFragment.navController
        navController.navigate(R.id.action_global_settingsFragment)
        host.settle(500)
        assertTrue(host.click("settings_delete_browsing_data"))
        assertEquals(R.id.deleteBrowsingDataFragment, navController.currentDestination?.id)
        val button = activity.findViewById<View>(R.id.delete_button)!!
        assertFalse(button.isEnabled)

        // The click goes to the checkbox's first child view, not to the PreferenceCheckBox itself.
        activity.findViewById<PreferenceCheckBox>(R.id.deleteBrowsingHistory)!!.getChildAt(0).performClick()
        host.settle(300)
        assertTrue(button.isEnabled)
        button.performClick()
        host.settle(300)
        // The confirm button is looked up in the dialog Robolectric recorded last, which is the
        // one the delete button just opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.add_shortcut_confirm)!!.performClick()
        host.settle(1000)

        assertEquals(emptyList<String>(), runBlocking { history.getVisited() })
    }
}
