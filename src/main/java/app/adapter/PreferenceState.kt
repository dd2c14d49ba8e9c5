package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over a fixed list of [items] (none when null): each row's holder is made by
 * [createItemHolder] and bound to its item.
 */
abstract class PreferenceState(items: List<Any?>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val items: List<Any?> = items ?: emptyList()

    /** The holder of a new row. */
    abstract fun createItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createItemHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PreferenceViewHolder).bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
