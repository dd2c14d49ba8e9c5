/*
 * Typed access to the two preference rows of browser_settings_privacysecurity; only bind is
 * offered, so the caller inflates the layout and passes its LinearLayout root in.
 */
package com.talvono.browser.oversea.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceArrow

/**
 * The views of layout browser_settings_privacysecurity: [first] opens the permission overview,
 * [second] revokes the agreement.
 */
class BrowserSettingsPrivacysecurityBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val first: PreferenceArrow,
    @JvmField val second: PreferenceArrow,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): BrowserSettingsPrivacysecurityBinding {
            // Looks below the root for a PreferenceArrow with this id and throws
            // NullPointerException naming the resource when none is there.
            fun row(id: Int): PreferenceArrow = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Order sets the fields: privacy_permissions fills first, privacy_revoke_agreement
            // fills second.
            return BrowserSettingsPrivacysecurityBinding(
                rootView as LinearLayout,
                row(R.id.privacy_permissions),
                row(R.id.privacy_revoke_agreement),
            )
        }
    }
}
