package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of a [PreferenceState] adapter, bound to one item at a time. */
abstract class PreferenceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: Any?)
}
