/*
 * Gives a fixed gap as a one-row adapter, so it can sit between other adapters in one list.
 */
package agreement

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One empty row of [height] pixels between the list's parts.
 */
class SpacerAdapter(private val height: Int) : RecyclerView.Adapter<SpacerAdapter.SpacerViewHolder>() {

    class SpacerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpacerViewHolder {
        val view = View(parent.context)
        /**
         * The layout params carry the height, since a bare View has no content to measure.
         */
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return SpacerViewHolder(view)
    }

    /**
     * There is nothing to bind, because the row shows no data.
     */
    override fun onBindViewHolder(holder: SpacerViewHolder, position: Int) = Unit

    override fun getItemCount(): Int = 1
}
