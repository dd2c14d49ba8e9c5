/*
 * Binds an already inflated tree whose FrameLayout root holds the site_permissions_exceptions
 * RecyclerView. There is no inflate, so the caller must supply the tree to bind.
 */
package com.talvono.browser.oversea.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.R

/**
 * View binding of a page list layout (__history_list): its root and its list.
 */
class SitePermissionsExceptionsBinding private constructor(
    private val rootView: FrameLayout,
    val sitePermissionsExceptions: RecyclerView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): SitePermissionsExceptionsBinding {
            // findViewById also checks the root itself; an absent id throws a NullPointerException
            // naming site_permissions_exceptions.
            val list = rootView.findViewById<RecyclerView>(R.id.site_permissions_exceptions)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        rootView.resources.getResourceName(R.id.site_permissions_exceptions)
                )
            return SitePermissionsExceptionsBinding(rootView as FrameLayout, list)
        }
    }
}
