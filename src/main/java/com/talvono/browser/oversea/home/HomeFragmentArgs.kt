/*
 * Converts the home destination's two flags to and from a Bundle under the keys focusOnAddressBar
 * and scrollToCollection; toBundle always writes both keys.
 */
package com.talvono.browser.oversea.home

import android.os.Bundle
import androidx.navigation.NavArgs

/** The home destination's arguments. */
data class HomeFragmentArgs(
    val focusOnAddressBar: Boolean = false,
    val scrollToCollection: Boolean = false,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("focusOnAddressBar", focusOnAddressBar)
        putBoolean("scrollToCollection", scrollToCollection)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            bundle.classLoader = HomeFragmentArgs::class.java.classLoader
            // A missing key reads as false, matching the defaults, so fromBundle(Bundle()) equals
            // HomeFragmentArgs().
            return HomeFragmentArgs(
                bundle.getBoolean("focusOnAddressBar", false),
                bundle.getBoolean("scrollToCollection", false),
            )
        }
    }
}
