/*
 * Edits one site's decision for one feature through two radio buttons, allowed and blocked. The
 * navigation arguments supply the feature and the site's permissions. bindRadio checks the button
 * that matches the current status. Saves go through saveStatus, which keeps the latest copy in a
 * field and writes it to the permission storage on the IO dispatcher. The Android-level note and
 * its settings button are hidden on this screen.
 */
package com.talvono.browser.oversea.settings.sitepermissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.actions.ActionTask
import app.browser.fragments.LazyProviderDispatcher
import app.databinding.PhoneFeatureBinding
import app.settings.provider.SettingsProvider
import app.settings.sitepermissions.SitePermissionsExceptionsPhoneFeatureArgs
import app.ui.actions.ActionClickListener
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.view.preference.PreferenceRadioButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.concept.engine.permission.SitePermissions

/**
 * One feature for one site: allow or block. The reset button, after a confirm, returns the site to
 * the feature's default for every site.
 */
class SitePermissionsManageExceptionsPhoneFeatureFragment : BaseFragment() {

    @JvmField
    var binding: PhoneFeatureBinding? = null
    /**
     * Parsed from the arguments on the first getArgs call and reused afterwards.
     */
    private var args: SitePermissionsExceptionsPhoneFeatureArgs? = null
    /**
     * Null until the first save. Later saves start from it, so consecutive saves each build on the
     * copy the previous one produced.
     */
    private var sitePermissions: SitePermissions? = null

    fun getArgs(): SitePermissionsExceptionsPhoneFeatureArgs =
        args ?: SitePermissionsExceptionsPhoneFeatureArgs.fromBundle(requireArguments()).also { args = it }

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
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        val first = binding.firstOption as PreferenceRadioButton
        val second = binding.secondOption as PreferenceRadioButton
        first.title = getString(R.string.preference_option_phone_feature_allowed)
        second.title = getString(R.string.preference_option_phone_feature_blocked)
        first.onPreferenceClickListener = { LazyProviderDispatcher(11, this).invoke() }
        second.onPreferenceClickListener = { ActionTask(14, this).invoke() }
        // With NO_DECISION, neither button gets checked.
        val status = getArgs().phoneFeature.getStatus(getArgs().sitePermissions)
        bindRadio(first, status)
        bindRadio(second, status)
        first.addRadioButton(second)
        second.addRadioButton(first)
        // These two are used by the defaults screen, which reports what Android grants the app.
        binding.blockedByAndroid.visibility = View.GONE
        binding.goToSettings.visibility = View.GONE
        binding.resetButton.setOnClickListener(ActionClickListener(8, this))
    }

    /** Checks [radio] when it stands for [status]: the first option is allowed, the second blocked. */
    fun bindRadio(radio: PreferenceRadioButton, status: SitePermissions.Status) {
        val binding = binding ?: return
        val allowed = status == SitePermissions.Status.ALLOWED
        when (radio) {
            // This only ever checks a button. A button whose status does not match keeps its
            // current state, and a radio that is neither option is ignored.
            binding.firstOption -> if (allowed) radio.setChecked(true)
            binding.secondOption -> if (status == SitePermissions.Status.BLOCKED) radio.setChecked(true)
        }
    }

    /**
     * updateStatus and updatePermissionStatus both just forward to saveStatus.
     */
    fun updateStatus(status: SitePermissions.Status) = saveStatus(status)

    fun updatePermissionStatus(status: SitePermissions.Status) = saveStatus(status)

    /** Stores the site's decision for this feature. */
    fun saveStatus(status: SitePermissions.Status) {
        val feature = getArgs().phoneFeature
        // withStatus returns the permissions with this feature set to status. The field is updated
        // before the write starts.
        val updated = feature.withStatus(sitePermissions ?: getArgs().sitePermissions, status)
        sitePermissions = updated
        val storage = SettingsProvider.components(requireContext()).core.sitePermissionsStorage
        // Uses the fragment's lifecycleScope, not the view's, so the write outlives the view but
        // is cancelled together with the fragment.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) { storage.update(updated) }
        }
    }
}
