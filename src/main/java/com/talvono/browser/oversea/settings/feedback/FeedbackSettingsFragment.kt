/*
 * Shows the feedback settings layout and sets the screen title on each resume. The layout's back
 * button navigates up.
 */
package com.talvono.browser.oversea.settings.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle

/**
 * The screen the customer-service conversation's settings button opens: its title bar, whose back
 * button returns to the conversation.
 */
class FeedbackSettingsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feedback_settings, container, false)

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.feedback_settings))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ViewCompat.requireViewById throws when the layout has no back_button, so a missing view
        // fails at view creation.
        ViewCompat.requireViewById<View>(view, R.id.back_button).setOnClickListener {
            findNavController().navigateUp()
        }
    }
}
