/*
 * Shows one site's stored permission decisions and lets the user clear them. The site's
 * SitePermissions arrives as the "sitePermissions" argument in onCreate and is kept in a field.
 * onResume replaces that field with the stored copy, read on the IO dispatcher. bindRows then
 * fills the camera, location, microphone and notification rows from whichever copy the field
 * holds. onCreate must run before everything else, because the lateinit field is set only there.
 */
package com.talvono.browser.oversea.settings.sitepermissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.settings.provider.SettingsProvider
import app.settings.sitepermissions.SwitchingClickListener
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.databinding.SitePermissionsDetailsBinding
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.settings.PhoneFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.concept.engine.permission.SitePermissions

/**
 * One site's decisions, a row per feature showing the site's status; a row opens the feature for
 * this site, the clear button forgets the site and goes back.
 */
class SitePermissionsDetailsExceptionsFragment : BaseFragment() {

    private var binding: SitePermissionsDetailsBinding? = null
    /**
     * Set only in onCreate, and reading it earlier throws. Each resume replaces it with the stored
     * copy when storage has one.
     */
    private lateinit var sitePermissions: SitePermissions

    fun getSitePermissions(): SitePermissions = sitePermissions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getParcelable(String) is deprecated from API 33. requireNotNull throws
        // IllegalArgumentException with this message when the argument is absent.
        @Suppress("DEPRECATION")
        sitePermissions = requireNotNull(requireArguments().getParcelable("sitePermissions")) {
            "Argument \"sitePermissions\" is marked as non-null but was passed a null value."
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SitePermissionsDetailsBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(sitePermissions.origin)
        // The decisions may have changed on the feature screen: read them back from storage.
        val storage = SettingsProvider.components(requireContext()).core.sitePermissionsStorage
        viewLifecycleOwner.lifecycleScope.launch {
            // A null lookup means storage has no entry for the origin, and then the current field
            // is kept. bindRows runs in either case.
            withContext(Dispatchers.IO) { storage.findSitePermissionsBy(sitePermissions.origin) }?.let {
                sitePermissions = it
            }
            bindRows()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is non-null here because onCreateView has just set it.
        binding!!.clearSitePermissions.setOnClickListener {
            val storage = SettingsProvider.components(requireContext()).core.sitePermissionsStorage
            viewLifecycleOwner.lifecycleScope.launch {
                // The removal completes before the pop. The coroutine is tied to the view's
                // lifecycle, so if the view is destroyed first, the screen is not popped.
                withContext(Dispatchers.IO) { storage.remove(sitePermissions) }
                findNavController().popBackStack()
            }
        }
        // Binds the argument's copy at once, and onResume binds again after the storage read.
        bindRows()
    }

    private fun bindRows() {
        // Does nothing once the view is gone, because the rows belong to it.
        val binding = binding ?: return
        listOf(
            binding.camera to PhoneFeature.CAMERA,
            binding.location to PhoneFeature.LOCATION,
            binding.microphone to PhoneFeature.MICROPHONE,
            binding.notification to PhoneFeature.NOTIFICATION,
        ).forEach { (row, feature) ->
            row.title = feature.getLabel(requireContext())
            // Example: a site whose camera status is BLOCKED gets the blocked label under the
            // camera row. Autoplay has no row on this screen.
            row.summary = getString(statusLabel(feature.getStatus(sitePermissions)))
            row.setOnClickListener(SwitchingClickListener(this, 0, feature))
        }
    }

    companion object {
        /** The label of a site's decision. */
        @JvmStatic
        fun statusLabel(status: SitePermissions.Status): Int = when (status) {
            // The when covers all three statuses, so each status has exactly one label.
            SitePermissions.Status.ALLOWED -> R.string.preference_option_phone_feature_allowed
            SitePermissions.Status.BLOCKED -> R.string.preference_option_phone_feature_blocked
            SitePermissions.Status.NO_DECISION -> R.string.preference_option_phone_feature_ask_to_allow
        }
    }
}
