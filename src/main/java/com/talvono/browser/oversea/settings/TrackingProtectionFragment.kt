/*
 * Maps a radio group of standard, strict and custom onto stored flags. onViewCreated checks the
 * button matching strictProtection, then customProtection, with standard otherwise. Every later
 * change writes trackingProtection and the strict and custom tracking flags, so at most one of the
 * two is true afterwards.
 */
package com.talvono.browser.oversea.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import app.settings.provider.SettingsProvider
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle

/**
 * The settings row "tracking protection": standard, strict or custom, stored in the two flags
 * from which the settings screen reads its summary (strict wins over custom; neither is standard).
 */
class TrackingProtectionFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tracking_protection, container, false)

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.preferences_tracking_protection))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val settings = SettingsProvider.settings(requireContext())
        val group = view.requireViewById<RadioGroup>(R.id.tracking_protection_group)
        group.check(
            when {
                // Strict is tested first, so when both flags read true, the strict button is
                // checked.
                settings.strictProtection -> R.id.tracking_protection_strict
                settings.customProtection -> R.id.tracking_protection_custom
                else -> R.id.tracking_protection_standard
            }
        )
        // Any choice, standard included, sets trackingProtection to true. Choosing standard clears
        // both the strict and custom flags, while checking custom leaves strict false and custom
        // true.
        group.setOnCheckedChangeListener { _, checkedId ->
            settings.trackingProtection = true
            settings.strictTrackingProtection = checkedId == R.id.tracking_protection_strict
            settings.customTrackingProtection = checkedId == R.id.tracking_protection_custom
        }
    }
}
