/*
 * Pages History entries into rows held by HistoryManager holders, giving each holder the
 * interactor and the adapter itself so rows can read the current selection. The selection is not
 * stored here: it is whatever the current mode's items() returns, so changing mode changes both
 * selection and how rows are bound.
 */
package com.talvono.browser.oversea.library.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.talvono.browser.oversea.library.history.HistoryFragmentState.HistoryMode
import com.talvono.browser.oversea.library.SelectionProvider

class HistoryAdapter(
    historyInteractor: HistoryController
) : PagingDataAdapter<History, HistoryManager>(diffCallback), SelectionProvider<History> {

    val interactor = historyInteractor

    /**
     * Indicates the current [HistoryMode] of this Adapter.
     */
    var mode: HistoryMode = HistoryMode.Normal

    /**
     * Derived from mode on every call.
     */
    override fun getSelectedItems(): Set<History> = mode.items()

    /** What is selected, as the row clicks read it (this adapter itself). */
    @JvmField
    val selectionMode: SelectionProvider<History> = this

    /**
     * The view type is the layout resource id, which onCreateViewHolder inflates directly.
     */
    override fun getItemViewType(position: Int): Int = HistoryManager.LAYOUT_ID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryManager {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return HistoryManager(view, interactor, this)
    }

    override fun onBindViewHolder(holder: HistoryManager, position: Int) {
        // Captures the mode once so the whole bind sees one value.
        val mode = mode
        // Passes getItem and getItemCount as function references, not the values at this position.
        holder.bind(::getItem, ::getItemCount, mode, position)
    }

    companion object {

        private val diffCallback: DiffUtil.ItemCallback<History> = object : DiffUtil.ItemCallback<History>() {
            override fun getChangePayload(oldItem: History, newItem: History): Any {
                // The new item itself is the change payload handed to the rebinding holder.
                return newItem
            }

            override fun areContentsTheSame(oldItem: History, newItem: History): Boolean {
                // Contents never count as equal, so every item DiffUtil matches by equality gets a
                // change notification and is rebound.
                return false
            }

            override fun areItemsTheSame(oldItem: History, newItem: History): Boolean {
                return oldItem == newItem
            }
        }
    }

    /** The row's history entry at this position, or null while it is not loaded. */
    fun itemAt(position: Int): History? = getItem(position)
}
