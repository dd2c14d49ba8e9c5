/*
 * Sets one feature's default action for all sites in the browser settings. The feature comes from
 * the navigation arguments. For autoplay, audible or inaudible, the screen offers allowed or
 * blocked and writes both autoplay settings; other features offer ask-to-allow or blocked.
 * onResume refreshes the note on what Android grants, and the per-site reset button is hidden.
 */
package com.talvono.browser.oversea.settings.sitepermissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.actions.ActionTask
import app.actions.ViewClickListener
import app.databinding.PhoneFeatureBinding
import app.settings.provider.SettingsProvider
import app.settings.sitepermissions.SitePermissionsPhoneFeatureArgs
import app.settings.sitepermissions.SitePermissionsUtils
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.settings.PhoneFeature
import com.talvono.browser.oversea.view.preference.PreferenceRadioButton
import mozilla.components.feature.sitepermissions.SitePermissionsRules

/**
 * One feature's default for every site: ask (allow, for autoplay) or block. While Android denies
 * the feature's permissions a note says so, and its button opens the app's system settings.
 */
class SitePermissionsManagePhoneFeatureFragment : BaseFragment() {

    @JvmField
    var binding: PhoneFeatureBinding? = null

    /**
     * Parses the arguments again on every call; nothing is cached.
     */
    fun getArgs(): SitePermissionsPhoneFeatureArgs = SitePermissionsPhoneFeatureArgs.fromBundle(requireArguments())

    private val isAutoplay: Boolean
        get() = getArgs().phoneFeature == PhoneFeature.AUTOPLAY_AUDIBLE || getArgs().phoneFeature == PhoneFeature.AUTOPLAY_INAUDIBLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PhoneFeatureBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getArgs().phoneFeature.getLabel(requireContext()))
        // The user may come back from the system settings with the permission granted.
        SitePermissionsUtils.bindPhoneFeatureStatus(getArgs().phoneFeature, binding!!.blockedByAndroid)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        val first = binding.firstOption as PreferenceRadioButton
        val second = binding.secondOption as PreferenceRadioButton
        // Example: for AUTOPLAY_AUDIBLE the first option is ALLOWED, and for CAMERA it is
        // ASK_TO_ALLOW.
        val firstAction = if (isAutoplay) SitePermissionsRules.Action.ALLOWED else SitePermissionsRules.Action.ASK_TO_ALLOW
        first.title = getString(
            if (isAutoplay) R.string.preference_option_phone_feature_allowed else R.string.preference_option_phone_feature_ask_to_allow,
        )
        second.title = getString(R.string.preference_option_phone_feature_blocked)
        first.onPreferenceClickListener = { updateAction(firstAction) }
        second.onPreferenceClickListener = { ActionTask(15, this).invoke() }
        // A stored action that matches neither option leaves both buttons unchecked.
        val action = getArgs().phoneFeature.getAction(SettingsProvider.getSettings(requireContext()))
        first.setChecked(action == firstAction)
        second.setChecked(action == SitePermissionsRules.Action.BLOCKED)
        first.addRadioButton(second)
        second.addRadioButton(first)
        // The reset button is used on the per-site screen and is hidden here.
        binding.resetButton.visibility = View.GONE
        binding.goToSettings.setOnClickListener(ViewClickListener(9, this))
    }

    /** Stores the default for every site; autoplay sets its audible and inaudible parts together. */
    fun updateAction(action: SitePermissionsRules.Action) {
        val settings = SettingsProvider.getSettings(requireContext())
        // Example: choosing blocked on the autoplay screen stores BLOCKED for both
        // AUTOPLAY_AUDIBLE and AUTOPLAY_INAUDIBLE, so a change made here never leaves the two
        // different.
        if (isAutoplay) {
            settings.setPermissionAction(PhoneFeature.AUTOPLAY_AUDIBLE, action)
            settings.setPermissionAction(PhoneFeature.AUTOPLAY_INAUDIBLE, action)
        } else {
            settings.setPermissionAction(getArgs().phoneFeature, action)
        }
    }
}
