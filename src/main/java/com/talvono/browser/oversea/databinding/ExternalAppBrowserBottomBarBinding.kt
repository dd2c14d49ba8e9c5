/*
 * Typed access to the back and forward buttons of external_app_browser_bottom_bar: inflate builds
 * the tree and hands its root to bind, which looks both buttons up and wraps them with the
 * LinearLayout root.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.R

/**
 * View binding of external_app_browser_bottom_bar.
 */
class ExternalAppBrowserBottomBarBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val backButton: ImageView,
    @JvmField val forwardButton: ImageView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ExternalAppBrowserBottomBarBinding {
            val root = inflater.inflate(R.layout.external_app_browser_bottom_bar, parent, false)
            if (attachToParent) {
                // A null parent skips the attach, so the root comes back unattached.
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ExternalAppBrowserBottomBarBinding {
            // findViewById also checks the root itself; a missing button throws
            // NullPointerException naming its id, so no binding has a null button.
            val backButton = rootView.findViewById<ImageView>(R.id.back_button)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.back_button))
            val forwardButton = rootView.findViewById<ImageView>(R.id.forward_button)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.forward_button))
            // The root must be a LinearLayout or the cast throws ClassCastException.
            return ExternalAppBrowserBottomBarBinding(rootView as LinearLayout, backButton, forwardButton)
        }
    }
}
