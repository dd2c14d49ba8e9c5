/*
 * Passes a system UI flag value, together with the fragment, to ViewUtils.setSystemUiFlags as an
 * (Int) -> Unit function.
 */
package com.talvono.browser.oversea.browser

import androidx.fragment.app.Fragment
import app.common.ViewUtils

internal class SetSystemUiFlagsFunction(
    private val fragment: Fragment
) : (Int) -> Unit {

    override fun invoke(flag: Int) {
        ViewUtils.setSystemUiFlags(
            flag,
            fragment
        )
    }
}
