/*
 * Wraps BaseBrowserFragment.setFullScreen as a (Boolean) -> Unit function for callbacks.
 */
package com.talvono.browser.oversea.browser

internal class SetFullScreenFunction(
    private val fragment: BaseBrowserFragment
) : (Boolean) -> Unit {

    override fun invoke(fullScreen: Boolean) {
        fragment.setFullScreen(fullScreen)
    }
}
