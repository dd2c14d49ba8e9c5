/*
 * Reruns the fragment's bottom-bar visibility rule as a no-argument function.
 */
package com.talvono.browser.oversea.browser

internal class UpdateBottomBarVisibilityFunction(
    private val fragment: BaseBrowserFragment
) : () -> Unit {

    override fun invoke() {
        fragment.updateBottomBarVisibility()
    }
}
