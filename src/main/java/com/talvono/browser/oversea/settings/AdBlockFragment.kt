/*
 * Shows one switch for the ad-blocking setting: the layout is inflated in onCreateView, the title
 * is set on every resume, and onViewCreated copies the stored value into the switch once and then
 * writes each toggle straight back.
 */
package com.talvono.browser.oversea.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import app.settings.provider.SettingsProvider
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle

/** The settings row "ad block": one switch, stored as the blockAds setting the row's summary shows. */
class AdBlockFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ad_block, container, false)

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.preferences_ad_block))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val settings = SettingsProvider.settings(requireContext())
        val switch = view.requireViewById<SwitchCompat>(R.id.ad_block_switch)
        // The stored value is set before the listener is attached, so loading it does not write
        // the setting back.
        switch.isChecked = settings.blockAds
        switch.setOnCheckedChangeListener { _, isChecked -> settings.blockAds = isChecked }
    }
}
