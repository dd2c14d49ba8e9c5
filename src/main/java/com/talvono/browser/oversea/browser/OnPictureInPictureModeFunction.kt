package com.talvono.browser.oversea.browser

import state.ContextMenuSession

internal class OnPictureInPictureModeFunction(
    private val fragment: BaseBrowserFragment
) : (ContextMenuSession) -> Unit {

    override fun invoke(session: ContextMenuSession) {
        // Leaving PiP while still in full screen exits full screen, but only while the fragment is
        // attached.
        if (!session.content.isInPip && session.content.isFullScreen && fragment.isAdded) {
            fragment.hasActiveTransientUi()
            fragment.setFullScreen(false)
        }
    }
}
