/*
 * Binds the bookmark folder picker, whose only child reference is the RecyclerView of folders
 * under a FrameLayout root. inflate creates the tree and bind resolves the list, failing with a
 * NullPointerException that names the id when it is absent.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.R

/**
 * View binding of fragment_select_bookmark_folder.
 */
class FragmentSelectBookmarkFolderBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val bookmarkFolderList: RecyclerView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSelectBookmarkFolderBinding {
            // The tree is inflated detached so the call returns the layout root itself; a null
            // parent with attachToParent true adds nothing.
            val root = inflater.inflate(R.layout.fragment_select_bookmark_folder, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentSelectBookmarkFolderBinding {
            // findViewById also checks rootView itself, so a root carrying this id would match.
            val bookmarkFolderList = rootView.findViewById<RecyclerView>(R.id.bookmark_folder_list)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.bookmark_folder_list))
            return FragmentSelectBookmarkFolderBinding(rootView as FrameLayout, bookmarkFolderList)
        }
    }
}
