/*
 * Switches the host HomeActivity's browsing mode to follow a tab: a private tab gives private
 * mode, and a normal tab gives normal mode.
 */
package com.talvono.browser.oversea.browser

import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode
import mozilla.components.browser.state.state.SessionState

internal class OnBrowsingModeFunction(
    private val fragment: BaseBrowserFragment
) : (SessionState) -> Unit {

    override fun invoke(session: SessionState) {
        val newMode = BrowsingMode.fromPrivate(session.content.private)
        (fragment.activity as HomeActivity)
            .browsingModeManager.switchMode(newMode)
    }
}
