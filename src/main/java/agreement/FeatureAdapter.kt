/*
 * Puts each FeatureItem into a row inflated from item_agreement_feature. Each holder finds its
 * three views once, when it is created, so binding only sets resources. The items list is never
 * changed here, so the row count stays fixed.
 */
package agreement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.R

/**
 * Lists the features of the agreement screen, one row each.
 */
class FeatureAdapter(private val items: List<FeatureItem>) :
    RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder>() {

    /**
     * requireViewById throws if the inflated layout lacks any of these ids.
     */
    class FeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = ViewCompat.requireViewById(view, R.id.feature_icon)
        val title: TextView = ViewCompat.requireViewById(view, R.id.feature_title)
        val description: TextView = ViewCompat.requireViewById(view, R.id.feature_description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder =
        FeatureViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_agreement_feature, parent, false)
        )

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)
        holder.title.setText(item.titleRes)
        holder.description.setText(item.descriptionRes)
    }

    /**
     * One row per item; an empty list shows no rows.
     */
    override fun getItemCount(): Int = items.size
}
