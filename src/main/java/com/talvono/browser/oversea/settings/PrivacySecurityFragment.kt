/*
 * Shows the privacy and security settings with two clickable rows, whose listeners are attached in
 * onViewCreated after onCreateView has set the binding. The binding lives only between
 * onCreateView and onDestroyView. updatePreferences starts revokeAgreementAndRestart on the view
 * lifecycle scope, so the coroutine is cancelled if the view is destroyed first.
 */
package com.talvono.browser.oversea.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.actions.ActionClickListener
import app.browser.dispatch.ClickHandler
import com.talvono.browser.oversea.databinding.BrowserSettingsPrivacysecurityBinding as PairHolder
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.view.preference.PreferenceArrow
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PrivacySecurityFragment: BaseFragment() {

    var binding: PairHolder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.browser_settings_privacysecurity, container, false)
        binding = PairHolder.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.privacy_security))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding!!.first as PreferenceArrow).setOnClickListener(ActionClickListener(2, this))
        (binding!!.second as PreferenceArrow).setOnClickListener(ClickHandler(3, this))
    }

    /** The confirmed second row: revokes the agreement and restarts, on the view's scope. */
    fun updatePreferences() {
        // If the fragment is no longer added once the agreement has been revoked, the extension
        // returns without finishing the activity or killing the process.
        viewLifecycleOwner.lifecycleScope.launch {
            revokeAgreementAndRestart()
        }
    }
}
