/*
 * Shows history entries as RecyclerView rows, each inflated from ItemHistoryBinding and bound to
 * one History with its icon and title. A tap passes the item to listener. A long press is handled
 * by HistoryLongClickListener, which receives the adapter, the holder and the item, and is set
 * only when a menu inflater was supplied. Rows at either end of the list get an 8dp margin on
 * their outer side.
 */
package app.history.adapter

import adapters.BaseViewHolder
import adapters.PreferenceState
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.browser.CallbackDispatcher2
import dimens.DimensionUtils
import com.talvono.browser.oversea.library.history.History
import com.talvono.browser.oversea.databinding.ItemHistoryBinding
import app.settings.provider.components
import extensions.loadIconInto
import mozilla.components.support.ktx.kotlin.isUrl
import mozilla.components.support.ktx.kotlin.tryGetHostFromUrl
import settings.SettingsCallbackDispatcher

class HistoryAdapter(
    val menuInflater: MenuInflater?
) : PreferenceState<Any, HistoryAdapter.HistoryViewHolder>(null) {

    /** Gets a row's item on a long press (see [HistoryLongClickListener]). */
    @JvmField
    var callback: CallbackDispatcher2? = null

    /** Gets a row's item when the row is tapped. */
    @JvmField
    var listener: SettingsCallbackDispatcher? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryViewHolder(binding)
    }

    inner class HistoryViewHolder(
        val binding: ItemHistoryBinding
    ) : BaseViewHolder(binding.root) {

        override fun bind(item: Any) {
            // Throws ClassCastException if the list holds anything other than History.
            item as History
            // Assumes the row's root was given margin layout params by its parent.
            val params = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            val position = bindingAdapterPosition
            // The first and last items get an extra outer margin
            if (position == 0) {
                params.setMargins(DimensionUtils.dpToPx(8), 0, 0, 0)
            } else if (position == items.lastIndex) {
                params.setMargins(0, 0, DimensionUtils.dpToPx(8), 0)
            } else {
                // Holders are recycled, so margins must be reset here, or an inner row would keep
                // an end row's margin.
                params.setMargins(0, 0, 0, 0)
            }

            val context = itemView.context
            val icons = context.components.core.icons
            val placeholder = ContextCompat.getDrawable(this@HistoryAdapter.context, 2131230913)
            icons.loadIconInto(binding.icon, item.url, placeholder)

            val title = item.title
            binding.title.text = if (title.isUrl()) title.tryGetHostFromUrl() else title
            // The listener is read when the click happens, so assigning it after binding still
            // takes effect.
            binding.root.setOnClickListener { listener?.invoke(item) }
            if (menuInflater != null) {
                binding.root.setOnLongClickListener(HistoryLongClickListener(this@HistoryAdapter, this, item))
            }
        }
    }
}
