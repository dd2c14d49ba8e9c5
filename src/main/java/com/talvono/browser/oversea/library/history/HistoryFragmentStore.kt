package com.talvono.browser.oversea.library.history

import mozilla.components.lib.state.Action
import mozilla.components.lib.state.State
import mozilla.components.lib.state.Store

/**
 * The history screen's store: selection, search and busy state, reduced by [historyStateReducer].
 */
class HistoryStore(initialState: HistoryFragmentState) :
    Store<HistoryFragmentState, HistoryFragmentAction>(initialState, ::historyStateReducer)

/**
 * Makes the history screen's store, starting in normal mode, not searching and not busy.
 */
class HistoryStoreFactory : () -> HistoryStore {
    override fun invoke(): HistoryStore = HistoryStore(
        HistoryFragmentState(mode = HistoryFragmentState.HistoryMode.Normal, isSearching = false, isBusy = false)
    )
}

/**
 * What the history screen can be told.
 */
sealed class HistoryFragmentAction : Action {
    data class Select(val item: History) : HistoryFragmentAction()
    data class Deselect(val items: Set<History>) : HistoryFragmentAction()
    object ClearSelection : HistoryFragmentAction()
    object EnterSearch : HistoryFragmentAction()
    object ExitSearch : HistoryFragmentAction()
    data class SetBusy(val value: Boolean) : HistoryFragmentAction()

    companion object {
        /** A delete started: the screen is busy until [Deleted]. */
        val Deleting: HistoryFragmentAction = SetBusy(true)

        /** The delete is over. */
        val Deleted: HistoryFragmentAction = SetBusy(false)
    }
}

/**
 * The history screen's state.
 */
data class HistoryFragmentState(
    val mode: HistoryMode,
    val isSearching: Boolean,
    val isBusy: Boolean,
) : State {
    sealed class HistoryMode {
        /** The selected entries; none outside editing. */
        abstract fun items(): Set<History>

        object Normal : HistoryMode() {
            override fun items(): Set<History> = emptySet()
        }

        data class Editing(val selectedItems: Set<History>) : HistoryMode() {
            override fun items(): Set<History> = selectedItems
        }
    }
}

/**
 * The time range of a delete: the last hour, or since yesterday's start; no frame deletes all.
 */
enum class RemoveTimeFrame {
    LastHour, SinceYesterday
}
