package app.settings

import android.view.View
import app.browser.dispatch.ClickHandler
import app.dialog.ActionSheetDialog
import com.talvono.browser.oversea.settings.about.AboutFragment
import com.talvono.browser.oversea.view.BrowserSearchView

/**
 * A click on one of the views of [target]; [kind] picks what it does (and how target is cast):
 * 2, the About screen's brand name: dials the hotline (ClickHandler kind 6);
 * 7, an action sheet's negative button: closes the sheet;
 * 11, the search box's clear button: empties the box.
 */
class SettingsClickListenerOne(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            2 -> ClickHandler(6, target as AboutFragment).onClick(view)
            7 -> (target as ActionSheetDialog).dismiss()
            11 -> (target as BrowserSearchView).setText("")
            else -> throw IllegalArgumentException("No click of kind $kind")
        }
    }
}
