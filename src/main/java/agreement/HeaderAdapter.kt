package agreement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.R

/**
 * The welcome header above the feature list: the app's icon and name. It takes a quarter of
 * [height], the screen height in pixels the screen was laid out for.
 */
class HeaderAdapter(private val height: Int) : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_agreement_header, parent, false)
        view.minimumHeight = height / 4
        return HeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) = Unit

    override fun getItemCount(): Int = 1
}
