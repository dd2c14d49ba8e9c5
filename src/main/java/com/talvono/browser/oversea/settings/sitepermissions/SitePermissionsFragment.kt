/*
 * Lists the default permission rows plus an exceptions entry. onViewCreated labels each row from
 * its PhoneFeature and gives it a SwitchingClickListener that carries this fragment and that
 * feature.
 */
package com.talvono.browser.oversea.settings.sitepermissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.actions.FragmentClickListener2
import app.settings.sitepermissions.SwitchingClickListener
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.databinding.SitePermissionsBinding
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.settings.PhoneFeature

/**
 * Site permissions: one row per feature opens its default for every site; the exceptions row
 * opens the sites with a decision of their own.
 */
class SitePermissionsFragment : BaseFragment() {

    private var binding: SitePermissionsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SitePermissionsBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.preferences_site_permissions))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Valid because onCreateView set the binding just before.
        val binding = binding!!
        binding.exceptions.setOnClickListener(FragmentClickListener2(8, this))
        // Autoplay appears only as its audible feature. The defaults screen stores the audible and
        // inaudible settings together.
        listOf(
            binding.camera to PhoneFeature.CAMERA,
            binding.location to PhoneFeature.LOCATION,
            binding.microphone to PhoneFeature.MICROPHONE,
            binding.notification to PhoneFeature.NOTIFICATION,
            binding.autoplay to PhoneFeature.AUTOPLAY_AUDIBLE,
        ).forEach { (row, feature) ->
            row.title = feature.getLabel(requireContext())
            // The site details screen builds the same listener with 0 where this one passes 1.
            row.setOnClickListener(SwitchingClickListener(this, 1, feature))
        }
    }
}
