package app.adapter

import adapters.BaseViewHolder
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A paged list adapter whose rows are [BaseViewHolder]s, each bound to the item at its position.
 * [recyclerView] is the list it is attached to (null while detached); the rows take their
 * context from it.
 */
abstract class BaseListAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T>
) : PagingDataAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    @JvmField
    var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A placeholder (a row not loaded yet) stays unbound.
        val item = getItem(position) ?: return
        (holder as BaseViewHolder).bind(item)
    }
}
