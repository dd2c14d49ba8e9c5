package items

import android.view.View
import app.history.adapter.ShortcutItem
import com.talvono.browser.oversea.view.shortcut.ShortcutAdapter

/**
 * A long press on a shortcut cell. Kind 1 (the home grid): the cell is handed to the adapter's edit
 * callback, as a tap on the edit screen is; without one the press is not consumed.
 */
class ShortcutLongClickListener(
    private val adapter: ShortcutAdapter,
    private val holder: ShortcutAdapter.ShortcutViewHolder,
    private val item: ShortcutItem,
    private val kind: Int,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        if (kind != 1 || holder.bindingAdapterPosition == -1) return false
        val edit = adapter.itemEdit ?: return false
        edit.invoke(item)
        return true
    }
}
