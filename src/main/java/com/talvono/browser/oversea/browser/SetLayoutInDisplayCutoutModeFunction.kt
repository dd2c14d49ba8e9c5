/*
 * Applies a display-cutout layout mode to the window of the activity that fullScreenController
 * supplies.
 */
package com.talvono.browser.oversea.browser

import android.app.Activity

internal class SetLayoutInDisplayCutoutModeFunction(
    private val fragment: BaseBrowserFragment
) : (Int) -> Unit {

    override fun invoke(mode: Int) {
        val win = (fragment.fullScreenController.viewSupplier() as Activity?)?.window
        // The attributes are written back so the window applies the new mode. With no activity,
        // nothing changes.
        val params = win?.attributes.apply { this?.layoutInDisplayCutoutMode = mode }
        (fragment.fullScreenController.viewSupplier() as Activity?)?.window?.attributes = params
    }
}
