package com.talvono.browser.oversea.library.bookmarks

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.R
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.BookmarkNodeType

/**
 * One row of the bookmark list: a folder, a bookmark or a separator. A tap opens the node (or, while
 * selecting, selects or deselects it); a long press starts selecting.
 */
class BookmarksViewHolder(
    view: View,
    val interactor: BookmarkInteractor
) : RecyclerView.ViewHolder(view) {

    private val titleView: TextView = view.requireViewById<TextView>(R.id.bookmark_item_title)
    private val urlView: TextView = view.requireViewById<TextView>(R.id.bookmark_item_url)

    fun bind(node: BookmarkNode, mode: BookmarkFragmentState.Mode) {
        titleView.text = when {
            node.type == BookmarkNodeType.SEPARATOR -> ""
            !node.title.isNullOrEmpty() -> node.title
            else -> node.url
        }
        // Folders and separators show no address.
        urlView.visibility = if (node.type == BookmarkNodeType.ITEM) View.VISIBLE else View.GONE
        urlView.text = node.url
        itemView.isActivated = node in mode.selectedItems
        if (node.type == BookmarkNodeType.SEPARATOR) {
            itemView.setOnClickListener(null)
            itemView.setOnLongClickListener(null)
            return
        }
        itemView.setOnClickListener { view ->
            when {
                node in mode.selectedItems -> interactor.deselect(node)
                mode is BookmarkFragmentState.Mode.Selecting -> interactor.select(node)
                else -> interactor.onItemClick(view, node)
            }
        }
        itemView.setOnLongClickListener {
            interactor.select(node)
            true
        }
    }
}
