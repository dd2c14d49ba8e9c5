package adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over [items] whose holders bind one item each. A tap on a row hands its item to
 * [itemClick]; a holder may set its own listeners in bind instead.
 */
abstract class PreferenceState<T, VH>(items: List<T>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val items: MutableList<T> = ArrayList(items ?: emptyList())

    /** The items, for the Java callers that read them through a getter. */
    fun getItems(): List<T> = items

    /** The context of the list this adapter is attached to. */
    lateinit var context: Context
        private set

    var itemClick: ((T) -> Unit)? = null

    /** A tap on a row, with the row's view and position. */
    var onItemClick: ((View, Int, T) -> Any?)? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.setOnClickListener {
            itemClick?.invoke(item)
            onItemClick?.invoke(it, holder.bindingAdapterPosition, item)
        }
        @Suppress("UNCHECKED_CAST")
        (holder as PreferenceViewHolder<T>).bind(item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            @Suppress("UNCHECKED_CAST")
            (holder as PreferenceViewHolder<T>).bindWithPayloads(items[position], payloads)
        }
    }

    /** Shows [list] in place of the current items. */
    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun removeItem(index: Int) {
        if (index !in items.indices) return
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    /** The items shown now, as a list adapter names them. */
    val currentList: List<T>
        get() = items

    /** Shows [list] in place of the current items (see setItems). */
    fun submitList(list: List<T>) = setItems(list)
}

/** A holder that shows one item of a [PreferenceState]. */
abstract class PreferenceViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T)

    /** A partial rebind; a holder without one binds the item in full. */
    open fun bindWithPayloads(item: T, payloads: List<Any>) = bind(item)
}

/** A holder whose items are of any type. */
abstract class BaseViewHolder(itemView: View) : PreferenceViewHolder<Any>(itemView)
