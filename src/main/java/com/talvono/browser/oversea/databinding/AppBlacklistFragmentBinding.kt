/*
 * Typed access to the views of fragment_app_blacklist: inflate builds the tree and passes its root
 * to bind, which looks up the action view, icon and name below the root and wraps them with the
 * ConstraintLayout root.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R

/** The views of R.layout.fragment_app_blacklist. */
class AppBlacklistFragmentBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val actionView: View,
    @JvmField val appIcon: ImageView,
    @JvmField val appName: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AppBlacklistFragmentBinding {
            val root = inflater.inflate(R.layout.fragment_app_blacklist, parent, false)
            // With a null parent the view is built but left unattached, even when attachToParent
            // is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): AppBlacklistFragmentBinding {
            // T is inferred from the constructor parameter each result is passed to; a missing id
            // throws NullPointerException naming the resource.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return AppBlacklistFragmentBinding(
                rootView as ConstraintLayout,
                find(R.id.app_blacklist_action_view),
                find(R.id.app_blacklist_app_icon),
                find(R.id.app_blacklist_app_name),
            )
        }
    }
}
