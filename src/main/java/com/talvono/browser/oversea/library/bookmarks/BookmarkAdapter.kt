package com.talvono.browser.oversea.library.bookmarks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.R
import mozilla.components.concept.storage.BookmarkNode

/**
 * The nodes of the folder shown. [tree] and [mode] are set by the screen's renderer, which
 * dispatches the changes found by [DiffCallback].
 */
class BookmarkAdapter(
    private val interactor: BookmarkInteractor
) : RecyclerView.Adapter<BookmarksViewHolder>() {

    var tree: List<BookmarkNode> = emptyList()

    var mode: BookmarkFragmentState.Mode = BookmarkFragmentState.Mode.Normal()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarksViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bookmark_list_item, parent, false)
        return BookmarksViewHolder(view, interactor)
    }

    override fun onBindViewHolder(holder: BookmarksViewHolder, position: Int) {
        holder.bind(tree[position], mode)
    }

    override fun getItemCount(): Int = tree.size

    /**
     * Nodes are the same when their guids are; a row changes when the node changed, or when its
     * selection changed between [oldMode] and [newMode].
     */
    class DiffCallback(
        private val old: List<BookmarkNode>,
        private val new: List<BookmarkNode>,
        private val oldMode: BookmarkFragmentState.Mode,
        private val newMode: BookmarkFragmentState.Mode
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = old.size

        override fun getNewListSize(): Int = new.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            old[oldItemPosition].guid == new[newItemPosition].guid

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldNode = old[oldItemPosition]
            val newNode = new[newItemPosition]
            return oldNode == newNode &&
                (oldNode in oldMode.selectedItems) == (newNode in newMode.selectedItems) &&
                oldMode::class == newMode::class
        }
    }
}
