/*
 * Binds a single site's permission details: PreferenceArrow rows for camera, location, microphone
 * and notification and a clear-permissions TextView, inside a ScrollView root. inflate creates the
 * tree and bind resolves the five ids in order. An absent id raises a NullPointerException naming
 * it through the private missing helper. The row ids camera, location, microphone and notification
 * are the same ones SitePermissionsBinding uses, but each lookup runs within its own tree.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceArrow

/** The views of layout site_permissions_details: the site's row per feature and the clear button. */
class SitePermissionsDetailsBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val camera: PreferenceArrow,
    @JvmField val location: PreferenceArrow,
    @JvmField val microphone: PreferenceArrow,
    @JvmField val notification: PreferenceArrow,
    @JvmField val clearSitePermissions: TextView,
) : ViewBinding {

    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SitePermissionsDetailsBinding {
            // Inflating detached returns the ScrollView root, which bind then casts.
            val root = inflater.inflate(R.layout.site_permissions_details, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): SitePermissionsDetailsBinding {
            // Each lookup covers the root's descendants only and stops bind at the first absent
            // id.
            val camera = ViewBindings.findChildViewById<PreferenceArrow>(rootView, R.id.camera) ?: missing(rootView, R.id.camera)
            val location = ViewBindings.findChildViewById<PreferenceArrow>(rootView, R.id.location) ?: missing(rootView, R.id.location)
            val microphone = ViewBindings.findChildViewById<PreferenceArrow>(rootView, R.id.microphone) ?: missing(rootView, R.id.microphone)
            val notification = ViewBindings.findChildViewById<PreferenceArrow>(rootView, R.id.notification) ?: missing(rootView, R.id.notification)
            // The one non-arrow view; a missing id fails here only after all four rows have been
            // found.
            val clearSitePermissions = ViewBindings.findChildViewById<TextView>(rootView, R.id.clear_site_permissions) ?: missing(rootView, R.id.clear_site_permissions)
            return SitePermissionsDetailsBinding(rootView as ScrollView, camera, location, microphone, notification, clearSitePermissions)
        }

        /**
         * Typed Nothing, so the elvis expressions in bind keep their non-null view types.
         */
        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
