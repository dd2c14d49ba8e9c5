package app.toolbar

import android.view.View
import mozilla.components.browser.state.state.CustomTabSessionState
import mozilla.components.browser.toolbar.BrowserToolbar

/**
 * The browser screen's top toolbar: the [toolbar] itself, the view its popups anchor to, and the
 * custom tab it belongs to (null in the normal browser).
 */
class FindInPageController(
    @JvmField val toolbar: BrowserToolbar,
    @JvmField val anchorView: View,
    @JvmField val session: CustomTabSessionState?,
) {
    /** Closes what the toolbar has open (its URL editing) and shows the page's address again, e.g. when the tab changes. */
    fun dismiss() {
        toolbar.displayMode()
    }
}
