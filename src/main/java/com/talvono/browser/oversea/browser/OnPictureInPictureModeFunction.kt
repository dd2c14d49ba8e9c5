/*
 * When picture-in-picture ends while the tab is still full screen and the fragment is attached,
 * the page leaves full screen.
 */
package com.talvono.browser.oversea.browser

import mozilla.components.browser.state.state.SessionState

internal class OnPictureInPictureModeFunction(
    private val fragment: BaseBrowserFragment
) : (SessionState) -> Unit {

    override fun invoke(session: SessionState) {
        if (!session.content.pictureInPictureEnabled && session.content.fullScreen && fragment.isAdded) {
            // The result is ignored. The call only closes whatever back would close.
            fragment.hasActiveTransientUi()
            fragment.setFullScreen(false)
        }
    }
}
