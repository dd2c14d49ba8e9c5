/*
 * Passes a Boolean to SwipeRefreshController.isSwipeRefreshEnabled and returns the answer as Any?,
 * to fit a (Boolean) -> Any? slot.
 */
package com.talvono.browser.oversea.browser

import app.browser.callbacks.SwipeRefreshController

internal class SetSwipeRefreshEnabledFunction(
    private val controller: SwipeRefreshController
) : (Boolean) -> Any? {

    override fun invoke(enabled: Boolean): Any? = controller.isSwipeRefreshEnabled(enabled)
}
