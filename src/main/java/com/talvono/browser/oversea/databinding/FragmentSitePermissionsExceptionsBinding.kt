/*
 * Binds the site-permission exceptions screen: its list of sites, a HintView and a TextView, under
 * a LinearLayout root. bind resolves the three ids in order through ViewBindings, and the shared
 * missing helper turns any absent one into a NullPointerException naming that id. inflate creates
 * the tree from layout site_permissions_exceptions and hands it to bind.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.view.HintView

/** The views of layout site_permissions_exceptions: the sites list, its empty hint and the clear-all button. */
class FragmentSitePermissionsExceptionsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val hintView: HintView,
    @JvmField val textView: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSitePermissionsExceptionsBinding {
            val root = inflater.inflate(R.layout.site_permissions_exceptions, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentSitePermissionsExceptionsBinding {
            // findChildViewById searches only the root's descendants, never rootView itself, and
            // returns null when rootView is not a ViewGroup.
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recycler_view) ?: missing(rootView, R.id.recycler_view)
            val hintView = ViewBindings.findChildViewById<HintView>(rootView, R.id.hint_view) ?: missing(rootView, R.id.hint_view)
            // The field is named textView but holds the view with id delete_all.
            val textView = ViewBindings.findChildViewById<TextView>(rootView, R.id.delete_all) ?: missing(rootView, R.id.delete_all)
            return FragmentSitePermissionsExceptionsBinding(rootView as LinearLayout, recyclerView, hintView, textView)
        }

        /**
         * Returning Nothing lets each elvis expression in bind keep its non-null view type, since
         * this call never returns normally.
         */
        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
