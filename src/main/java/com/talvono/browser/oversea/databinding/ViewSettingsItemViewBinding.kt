/*
 * Wraps the settings-row layout, whose root is a LinearLayout; inflate creates it detached, adds
 * it to the parent only when asked, and passes it to bind.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.R

/** The views of layout view_settings_item_view: the row itself; no child is looked up. */
class ViewSettingsItemViewBinding private constructor(
    private val rootView: LinearLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewSettingsItemViewBinding {
            val root = inflater.inflate(R.layout.view_settings_item_view, parent, false)
            // With a null parent the add is skipped, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A root that is not a LinearLayout makes bind throw ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): ViewSettingsItemViewBinding = ViewSettingsItemViewBinding(rootView as LinearLayout)
    }
}
