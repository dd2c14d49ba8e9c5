package com.talvono.browser.oversea.library.history

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.sitepermissions.SwitchingClickListener
import app.ui.actions.ClickActionListener
import com.talvono.browser.oversea.R

/**
 * One row of the history list: the page's title and address. In normal mode a tap opens it and a
 * long press starts selecting; in editing mode a tap selects or deselects it.
 */
class HistoryManager(
    view: View,
    val interactor: HistoryController,
    @JvmField val selectionHolder: HistoryAdapter
) : RecyclerView.ViewHolder(view) {

    /** The controller that selects and deselects rows (the same one as [interactor]). */
    @JvmField val controller: HistoryController = interactor

    private val titleView: TextView = view.requireViewById<TextView>(R.id.history_item_title)
    private val urlView: TextView = view.requireViewById<TextView>(R.id.history_item_url)

    fun bind(
        getItem: (Int) -> History?,
        getItemCount: () -> Int,
        mode: HistoryFragmentState.HistoryMode,
        position: Int
    ) {
        // A placeholder row (not loaded yet) or a stale position shows nothing.
        if (position >= getItemCount()) {
            return
        }
        val item = getItem(position) ?: return
        titleView.text = item.title
        urlView.text = item.url
        itemView.isActivated = item in mode.items()
        if (mode is HistoryFragmentState.HistoryMode.Editing) {
            itemView.setOnClickListener(SwitchingClickListener(this, 6, item))
        } else {
            itemView.setOnClickListener(ClickActionListener(this, 7, item))
        }
        itemView.setOnLongClickListener {
            controller.select(item)
            true
        }
    }

    companion object {
        val LAYOUT_ID = R.layout.history_list_item
    }
}
