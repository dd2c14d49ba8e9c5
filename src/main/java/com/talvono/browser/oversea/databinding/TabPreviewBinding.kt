/*
 * Binds the tab preview, whose only child reference is a TabThumbnailView from the tabstray
 * library under a FrameLayout root. inflate creates the tree and bind resolves the thumbnail
 * through ViewBindings, throwing a NullPointerException naming the id when it is absent.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import mozilla.components.browser.tabstray.thumbnail.TabThumbnailView

/** The views of layout tab_preview: the thumbnail of the tab a toolbar swipe brings in. */
class TabPreviewBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val previewThumbnail: TabThumbnailView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TabPreviewBinding {
            val root = inflater.inflate(R.layout.tab_preview, parent, false)
            // The call returns the FrameLayout root because attaching is done separately, and only
            // for a non-null parent.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): TabPreviewBinding {
            // Only descendants of rootView are searched for previewThumbnail.
            val previewThumbnail = ViewBindings.findChildViewById<TabThumbnailView>(rootView, R.id.previewThumbnail)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.previewThumbnail))
            return TabPreviewBinding(rootView as FrameLayout, previewThumbnail)
        }
    }
}
