/*
 * Gives typed access to the bookmark editor's views: the name input and its clear button, the URL
 * input and the folder selector, all under a LinearLayout root. inflate builds the tree from the
 * layout and passes it to bind. bind looks each child up by id in field order and stops at the
 * first absent one, throwing a NullPointerException that names the missing id. Callers either
 * inflate a fresh tree or bind one that already exists, then read the public fields.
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
 * View binding of fragment_edit_bookmark.
 */
class FragmentEditBookmarkBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val inputView: EditText,
    @JvmField val clearNameButton: ImageView,
    @JvmField val bookmarkUrlEdit: EditText,
    @JvmField val bookmarkFolderSelector: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditBookmarkBinding {
            // Passing false makes inflate return the layout's own root while still taking layout
            // params from parent, so bind receives the view it casts; attaching is then done by
            // hand, and a null parent just skips the addView.
            val root = inflater.inflate(R.layout.fragment_edit_bookmark, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentEditBookmarkBinding {
            // A null lookup ends bind at once, so later ids are never searched once an earlier one
            // is missing.
            val inputView = rootView.findViewById<EditText>(R.id.input_view)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.input_view))
            val clearNameButton = rootView.findViewById<ImageView>(R.id.clear_name_button)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.clear_name_button))
            val bookmarkUrlEdit = rootView.findViewById<EditText>(R.id.bookmark_url_edit)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.bookmark_url_edit))
            val bookmarkFolderSelector = rootView.findViewById<TextView>(R.id.bookmark_folder_selector)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.bookmark_folder_selector))
            // The root must be a LinearLayout; any other root type fails here with
            // ClassCastException after all four lookups have succeeded.
            return FragmentEditBookmarkBinding(rootView as LinearLayout, inputView, clearNameButton, bookmarkUrlEdit, bookmarkFolderSelector)
        }
    }
}
