/*
 * Swiping left or right closes a tab, and dragging is not supported. The mode is read from the
 * store on every gesture, so select mode stops swiping.
 */
package com.talvono.browser.oversea.tabstray.browser

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.tabstray.TabsTrayState
import com.talvono.browser.oversea.tabstray.TabsTrayStore

/** Swiping a tab row sideways closes the tab, except in select mode. */
class SwipeToDeleteBinding(private val store: TabsTrayStore) {

    /**
     * Read again on each call, never cached.
     */
    val isEnabled: Boolean
        get() = store.state.mode is TabsTrayState.Mode.Normal

    @JvmField
    val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
        // Returning 0 turns swiping off for this row.
        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            if (isEnabled) super.getSwipeDirs(recyclerView, viewHolder) else 0

        // Rows can never be moved to a new position.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        // Assumes the rows belong to BrowserTabsAdapter. Closing goes through onTabClosed, so the
        // last-tab rule still applies.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            (viewHolder as BrowserTabsAdapter.TabViewHolder).close()
        }
    })
}
