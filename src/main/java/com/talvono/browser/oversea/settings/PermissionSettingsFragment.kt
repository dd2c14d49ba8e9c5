/*
 * Shows, on each resume, whether each group of runtime permissions is fully granted, as a summary
 * on one row per group. Which rows appear depends on the API level: from 33 the media rows show
 * and the camera and microphone rows hide, and below 33 the reverse. bindArrow turns the result of
 * PermissionUtils.getDeniedPermissions into an allow or ask summary and gives every bound row the
 * same kind of click listener.
 */
package com.talvono.browser.oversea.settings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.actions.ViewClickListener
import com.talvono.browser.oversea.databinding.BrowserSettingsPermissionBinding as BrowserDownloadBinding
import app.settings2.PermissionUtils
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.view.preference.PreferenceArrow

/**
 * Shows whether the app's runtime permissions are granted.
 */
class PermissionSettingsFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so onResume can dereference it while
     * the view exists.
     */
    var binding: BrowserDownloadBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.browser_settings_permission, container, false)
        binding = BrowserDownloadBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Summaries are recomputed on every resume, so a permission granted or revoked elsewhere shows
     * correctly when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.preferences_permissions))

        binding!!.apply {
            bindArrow(provideStorageBarrierViews, PermissionUtils.lazySecond.value)
            bindArrow(provideLocationBarrierViews, PermissionUtils.lazyFirst.value)
            bindArrow(provideNearlyDeviceSwitch, PermissionUtils.lazyFifth.value)
            // The two branches set opposite visibility on the same six rows, with API level 33 as
            // the split.
            if (Build.VERSION.SDK_INT >= 33) {
                provideCameraSwitch.visibility = View.GONE
                provideMicrophoneSwitch.visibility = View.GONE
                provideImagesSwitch.visibility = View.VISIBLE
                provideVideoSwitch.visibility = View.VISIBLE
                provideAudioSwitch.visibility = View.VISIBLE
                provideFilesSwitch.visibility = View.VISIBLE
                bindArrow(provideImagesSwitch, PermissionUtils.lazySixth.value)
                bindArrow(provideAudioSwitch, PermissionUtils.lazySeventh.value)
            } else {
                provideCameraSwitch.visibility = View.VISIBLE
                provideMicrophoneSwitch.visibility = View.VISIBLE
                provideImagesSwitch.visibility = View.GONE
                provideVideoSwitch.visibility = View.GONE
                provideAudioSwitch.visibility = View.GONE
                provideFilesSwitch.visibility = View.GONE
                bindArrow(provideCameraSwitch, PermissionUtils.lazyThird.value)
                bindArrow(provideMicrophoneSwitch, PermissionUtils.lazyFourth.value)
            }

        }
    }

    fun bindArrow(arrow: PreferenceArrow, permissions: Array<String>) {
        arrow.summary = (
            if (PermissionUtils.getDeniedPermissions(requireContext(), permissions).isEmpty()) {
                getString(R.string.preference_option_permission_string_allow)
            } else {
                getString(R.string.preference_option_permission_string_ask)
            }
        )
        arrow.setOnClickListener(ViewClickListener(4, this))
    }
}
