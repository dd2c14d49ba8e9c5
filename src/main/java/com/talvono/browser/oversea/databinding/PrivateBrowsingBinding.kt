/*
 * Binds the private browsing settings screen, whose single child reference is the PreferenceSwitch
 * under a LinearLayout root. inflate creates the tree and bind resolves the switch through
 * ViewBindings, throwing a NullPointerException naming the id when it is absent.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceSwitch

/** The views of layout private_browsing: the private-browsing switch. */
class PrivateBrowsingBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val preferenceSwitch: PreferenceSwitch,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PrivateBrowsingBinding {
            // Inflated detached so the call returns the layout root, which bind then casts.
            val root = inflater.inflate(R.layout.private_browsing, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PrivateBrowsingBinding {
            // The search covers the root's descendants only; the field takes its value from id
            // preference_switch_private.
            val preferenceSwitch = ViewBindings.findChildViewById<PreferenceSwitch>(rootView, R.id.preference_switch_private)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.preference_switch_private))
            return PrivateBrowsingBinding(rootView as LinearLayout, preferenceSwitch)
        }
    }
}
