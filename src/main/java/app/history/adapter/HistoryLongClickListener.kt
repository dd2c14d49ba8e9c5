package app.history.adapter

import android.view.View
import com.talvono.browser.oversea.library.history.History

/**
 * A long press on a history row hands the row's [item] to the adapter's callback (its menu);
 * without a callback, or once the row has left the list, the press is not consumed.
 */
class HistoryLongClickListener(
    private val adapter: HistoryAdapter,
    private val holder: HistoryAdapter.HistoryViewHolder,
    private val item: History,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        if (holder.bindingAdapterPosition == -1) return false
        val callback = adapter.callback ?: return false
        callback.invoke(item)
        return true
    }
}
