package com.talvono.browser.oversea.browser

import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import state.ContextMenuSession

internal class OnBrowsingModeFunction(
    private val fragment: BaseBrowserFragment
) : (ContextMenuSession) -> Unit {

    override fun invoke(session: ContextMenuSession) {
        // The mode follows the session's private flag; the activity must be a HomeActivity or the
        // cast throws.
        val newMode = BrowsingMode.fromPrivate(session.content.isPrivate)
        (fragment.activity as HomeActivity)
            .browsingModeManager.switchMode(newMode)
    }
}
