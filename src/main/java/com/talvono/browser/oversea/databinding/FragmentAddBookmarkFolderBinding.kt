/*
 * Typed access to the views of fragment_add_bookmark_folder: inflate builds the tree and hands its
 * root to bind, which looks up the folder-name field, its clear icon and the parent-folder
 * selector and wraps them with the LinearLayout root.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.R

/**
 * View binding of fragment_add_bookmark_folder.
 */
class FragmentAddBookmarkFolderBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val folderName: EditText,
    @JvmField val clearFolderName: ImageView,
    @JvmField val bookmarkParentFolderSelector: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAddBookmarkFolderBinding {
            // Inflating against the parent without attaching lets it supply layout parameters; the
            // add, if asked, happens just after.
            val root = inflater.inflate(R.layout.fragment_add_bookmark_folder, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentAddBookmarkFolderBinding {
            // Each lookup throws NullPointerException naming the missing resource, so a returned
            // binding never holds a null view.
            val folderName = rootView.findViewById<EditText>(R.id.folder_name)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.folder_name))
            val clearFolderName = rootView.findViewById<ImageView>(R.id.clear_folder_name)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.clear_folder_name))
            val bookmarkParentFolderSelector = rootView.findViewById<TextView>(R.id.bookmark_parent_folder_selector)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.bookmark_parent_folder_selector))
            // The root cast throws ClassCastException if the layout's top view is not a
            // LinearLayout.
            return FragmentAddBookmarkFolderBinding(rootView as LinearLayout, folderName, clearFolderName, bookmarkParentFolderSelector)
        }
    }
}
