/*
 * Binds the site permissions settings screen: one PreferenceArrow row each for camera, location,
 * microphone, notification and autoplay, plus an exceptions row, inside a ScrollView root. inflate
 * creates the tree and bind resolves the six ids in field order through ViewBindings. The private
 * missing helper turns any absent id into a NullPointerException naming it, and its Nothing type
 * keeps every field non-null.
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

/** The views of layout site_permissions: a row per feature and the exceptions row. */
class SitePermissionsBinding private constructor(
    private val rootView: ScrollView,
    @JvmField val camera: PreferenceArrow,
    @JvmField val location: PreferenceArrow,
    @JvmField val microphone: PreferenceArrow,
    @JvmField val notification: PreferenceArrow,
    @JvmField val autoplay: PreferenceArrow,
    @JvmField val exceptions: PreferenceArrow,
) : ViewBinding {

    /**
     * The ScrollView is the layout root that bind casts; the rows sit somewhere beneath it.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SitePermissionsBinding {
            // Inflated detached so the call returns the ScrollView itself; a null parent skips the
            // addView.
            val root = inflater.inflate(R.layout.site_permissions, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): SitePermissionsBinding {
            // findChildViewById searches the descendants of rootView only, so the root's own id is
            // never matched.
            val camera = ViewBindings.findChildViewById<PreferenceArrow>(rootView, R.id.camera) ?: missing(rootView, R.id.camera)
            val location = ViewBindings.findChildViewById<PreferenceArrow>(rootView, R.id.location) ?: missing(rootView, R.id.location)
            val microphone = ViewBindings.findChildViewById<PreferenceArrow>(rootView, R.id.microphone) ?: missing(rootView, R.id.microphone)
            val notification = ViewBindings.findChildViewById<PreferenceArrow>(rootView, R.id.notification) ?: missing(rootView, R.id.notification)
            val autoplay = ViewBindings.findChildViewById<PreferenceArrow>(rootView, R.id.autoplay) ?: missing(rootView, R.id.autoplay)
            // If several ids are absent, the message names the first in this order; here camera
            // comes before exceptions.
            val exceptions = ViewBindings.findChildViewById<PreferenceArrow>(rootView, R.id.exceptions) ?: missing(rootView, R.id.exceptions)
            return SitePermissionsBinding(rootView as ScrollView, camera, location, microphone, notification, autoplay, exceptions)
        }

        /**
         * Never returns normally, so every elvis in bind yields a non-null PreferenceArrow.
         */
        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
