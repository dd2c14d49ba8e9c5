/*
 * Binds a history row: an icon and a title inside a LinearLayout root. inflate creates the row and
 * bind resolves both ids in order, throwing a NullPointerException that names the first id not
 * found.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.R

/**
 * View binding of item_history.
 */
class ItemHistoryBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val icon: ImageView,
    @JvmField val title: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemHistoryBinding {
            // Inflating detached returns the row's own root; with attachToParent true and a
            // non-null parent the row is then added to it.
            val root = inflater.inflate(R.layout.item_history, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ItemHistoryBinding {
            // Lookups run in field order, so when both ids are absent the message names icon.
            val icon = rootView.findViewById<ImageView>(R.id.icon)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.icon))
            val title = rootView.findViewById<TextView>(R.id.title)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.title))
            // A root that is not a LinearLayout fails here with ClassCastException after both
            // lookups succeed.
            return ItemHistoryBinding(rootView as LinearLayout, icon, title)
        }
    }
}
