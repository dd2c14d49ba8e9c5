package com.talvono.browser.oversea.library.history

import kotlinx.coroutines.launch

/**
 * Handles what the user does on the history screen: opening, selecting, deleting and searching.
 */
class HistoryController(private val useCases: HistoryInteractor) {

    private val store get() = useCases.dispatcher

    /**
     * In editing mode a click toggles the entries' selection; otherwise it opens the first one.
     */
    fun onItemsClicked(items: Set<History>) {
        if (store.state.mode is HistoryFragmentState.HistoryMode.Editing) {
            items.forEach { item ->
                if (item in store.state.mode.items()) deselect(item) else select(item)
            }
        } else {
            items.firstOrNull()?.let(useCases.openToBrowser)
        }
    }

    fun select(item: History) {
        // Nothing is selected while a delete runs.
        if (store.state.isBusy) {
            return
        }
        store.dispatch(HistoryFragmentAction.Select(item))
    }

    fun deselect(item: History) {
        if (store.state.isBusy) {
            return
        }
        store.dispatch(HistoryFragmentAction.Deselect(setOf(item)))
    }

    /**
     * Back leaves editing mode (consumed); in normal mode it is not handled here.
     */
    fun handleBackPressed(): Boolean {
        return if (store.state.mode is HistoryFragmentState.HistoryMode.Editing) {
            store.dispatch(HistoryFragmentAction.ClearSelection)
            true
        } else {
            false
        }
    }

    /** True while no entry is selected. */
    fun isEmpty(): Boolean = store.state.mode.items().isEmpty()

    /**
     * Deletes the entries, then tells the user which; an empty set deletes nothing.
     */
    fun deleteItems(items: Set<History>) {
        if (items.isEmpty()) {
            return
        }
        useCases.scope.launch {
            handleDeleteSome(useCases, items)
            useCases.deleteSnackbar(items)
        }
    }

    fun displayDeleteTimeRange() {
        useCases.displayDeleteTimeRange()
    }

    /**
     * Deletes the chosen range; null deletes all history.
     */
    fun onDeleteTimeRangeConfirmed(frame: RemoveTimeFrame?) {
        useCases.scope.launch {
            handleDeleteTimeRangeConfirmed(useCases, frame)
        }
    }

    /** The selection changed: the menu follows the mode. */
    fun onModeChanged() {
        useCases.invalidateOptionsMenu()
    }

    fun search() {
        useCases.openSearch()
    }
}
