/*
 * Shows SettingsDialog in tab-count mode on a bare FragmentActivity and picks a row. The last
 * lambda receives the picked position as the count, and the dialog then removes itself.
 */
package com.talvono.browser.oversea.settings

import android.app.Application
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsDialogTest {

    @Test
    fun pickingALineCountHandsItOverAndCloses() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() creates the activity, because AppCompat dialogs require
        // an AppCompat theme when they inflate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        var chosen = -1
        // The { 0 } lambda supplies the current value; the trailing lambda records the choice in
        // chosen, which starts at -1 so a missing callback fails.
        val dialog = SettingsDialog.newInstance("Lines", SettingsDialog.ModeTabCount, { 0 }) { chosen = it }
        dialog.show(activity.supportFragmentManager, "TabCount")
        ShadowLooper.idleMainLooper()

        val list = (dialog.dialog as AlertDialog).listView
        assertEquals(5, list.count)
        // Position 3 reads "3 lines", so a picked position and the line count it stands for are
        // the same number.
        assertEquals("3 lines", list.getItemAtPosition(3).toString())
        list.performItemClick(list.getChildAt(3), 3, list.getItemIdAtPosition(3))
        ShadowLooper.idleMainLooper()

        assertEquals(3, chosen)
        assertFalse(dialog.isAdded)
    }
}
