/*
 * Binds the tab counter: an icon and a text label on a FrameLayout root. inflate creates the tree
 * and bind resolves both ids in order, throwing a NullPointerException naming the first one
 * absent.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.R

/**
 * View binding of tab_counter.
 */
class TabCounterBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val icon: ImageView,
    @JvmField val label: TextView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TabCounterBinding {
            // Inflated detached so the returned view is the counter's root; with a non-null parent
            // and attachToParent true it is then added to parent.
            val root = inflater.inflate(R.layout.tab_counter, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): TabCounterBinding {
            // icon is searched first, so when both ids are absent the message names icon.
            val icon = rootView.findViewById<ImageView>(R.id.icon)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.icon))
            val label = rootView.findViewById<TextView>(R.id.label)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.label))
            return TabCounterBinding(rootView as FrameLayout, icon, label)
        }
    }
}
