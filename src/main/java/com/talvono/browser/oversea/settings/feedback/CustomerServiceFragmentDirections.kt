/*
 * Builds the navigation request from the customer-service screen to the feedback settings screen.
 * The private constructor leaves the companion's function as the only way to get it.
 */
package com.talvono.browser.oversea.settings.feedback

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.talvono.browser.oversea.R

class CustomerServiceFragmentDirections private constructor() {
    companion object {
        fun actionCustomerServiceFragmentToFeedbackSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_customerServiceFragment_to_feedbackSettingsFragment)
    }
}
