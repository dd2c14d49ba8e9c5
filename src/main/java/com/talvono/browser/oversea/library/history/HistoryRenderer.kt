package com.talvono.browser.oversea.library.history

/**
 * Shows each new history state: the list follows the selection mode, and the menu is rebuilt when
 * the mode changes.
 */
class HistoryRenderer(private val fragment: HistoryFragment) : (HistoryFragmentState) -> Unit {
    override fun invoke(state: HistoryFragmentState) {
        val listView = fragment.binding ?: return
        if (listView.mode == state.mode) {
            return
        }
        listView.mode = state.mode
        listView.adapter.mode = state.mode
        // Every row redraws its selected mark.
        listView.adapter.notifyItemRangeChanged(0, listView.adapter.itemCount)
        listView.interactor.onModeChanged()
    }
}
