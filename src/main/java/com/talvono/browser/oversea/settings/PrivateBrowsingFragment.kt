/*
 * Shows the private browsing settings screen and sets the host's title each time it resumes. It
 * attaches a PrivacyPreferenceChangeListener to the switch. The binding is held from onCreateView
 * until onDestroyView, where it is set to null.
 */
package com.talvono.browser.oversea.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.databinding.PrivateBrowsingBinding
import com.talvono.browser.oversea.ext.setFragmentTitle
import privacy.PrivacyPreferenceChangeListener

class PrivateBrowsingFragment : Fragment() {

    private var binding: PrivateBrowsingBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PrivateBrowsingBinding.inflate(inflater, container, false).also {
            this.binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    /**
     * The title is set on every resume, not just once, so it is applied again when the user comes
     * back from another screen.
     */
    override fun onResume() {
        super.onResume()
        val title = getString(R.string.preferences_private_browsing)
        setFragmentTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Non-null because onCreateView ran before this callback.
        with(binding!!) {
            // The listener receives the fragment and the application context, and that context is
            // not tied to the activity's lifecycle.
            preferenceSwitch.setOnPreferenceChangeListener(PrivacyPreferenceChangeListener(this@PrivateBrowsingFragment, requireContext().applicationContext))
        }
    }
}
