/*
 * Typed access to the nine preference rows of browser_settings_permission: inflate builds the
 * ScrollView tree and hands it to bind, which finds each row by id and passes them positionally to
 * the private constructor. A missing row or a root of another type makes bind throw rather than
 * return a partial binding.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceArrow

/** The views of layout browser_settings_permission: one row per runtime permission group. */
class BrowserSettingsPermissionBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val provideStorageBarrierViews: PreferenceArrow,
    @JvmField val provideLocationBarrierViews: PreferenceArrow,
    @JvmField val provideNearlyDeviceSwitch: PreferenceArrow,
    @JvmField val provideCameraSwitch: PreferenceArrow,
    @JvmField val provideMicrophoneSwitch: PreferenceArrow,
    @JvmField val provideImagesSwitch: PreferenceArrow,
    @JvmField val provideVideoSwitch: PreferenceArrow,
    @JvmField val provideAudioSwitch: PreferenceArrow,
    @JvmField val provideFilesSwitch: PreferenceArrow,
) : ViewBinding {

    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BrowserSettingsPermissionBinding {
            val root = inflater.inflate(R.layout.browser_settings_permission, parent, false)
            // A null parent leaves the root unattached even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): BrowserSettingsPermissionBinding {
            // Each row must be a PreferenceArrow found below the root; a missing one throws
            // NullPointerException naming its id.
            fun row(id: Int): PreferenceArrow = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Field names follow position, not id: permission_storage fills
            // provideStorageBarrierViews and permission_nearby_devices fills
            // provideNearlyDeviceSwitch, so reordering these calls swaps rows.
            return BrowserSettingsPermissionBinding(
                rootView as ScrollView,
                row(R.id.permission_storage),
                row(R.id.permission_location),
                row(R.id.permission_nearby_devices),
                row(R.id.permission_camera),
                row(R.id.permission_microphone),
                row(R.id.permission_images),
                row(R.id.permission_video),
                row(R.id.permission_audio),
                row(R.id.permission_files),
            )
        }
    }
}
