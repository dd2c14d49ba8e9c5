package com.talvono.browser.oversea.settings.about

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.talvono.browser.oversea.R

/** The About screen's navigation actions. */
class AboutFragmentDirections private constructor() {
    companion object {
        /** The About screen's row opens the privacy and agreement settings. */
        fun actionAboutFragmentToSettingsArrow(): NavDirections =
            ActionOnlyNavDirections(R.id.action_aboutFragment_to_privacySecurityFragment)
    }
}
