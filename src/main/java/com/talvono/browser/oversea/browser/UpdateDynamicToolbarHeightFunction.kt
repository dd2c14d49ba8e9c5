/*
 * Forwards a scrolling toolbar height to the fragment, which sets it as the engine view's maximum
 * dynamic toolbar height.
 */
package com.talvono.browser.oversea.browser

internal class UpdateDynamicToolbarHeightFunction(
    private val fragment: BaseBrowserFragment
) : (Int) -> Unit {

    override fun invoke(dynamicToolbarHeight: Int) {
        fragment.updateDynamicToolbarHeight(dynamicToolbarHeight)
    }
}
