/*
 * Reduces history screen actions into a new immutable state by copying it. Selection actions
 * switch between Normal and Editing mode, and other actions flip the searching and busy flags.
 */
package com.talvono.browser.oversea.library.history

fun historyStateReducer(state: HistoryFragmentState, action: HistoryFragmentAction): HistoryFragmentState {
    val mode = state.mode
    return when (action) {
        is HistoryFragmentAction.Select -> state.copy(
            mode = HistoryFragmentState.HistoryMode.Editing(mode.items() + action.item)
        )

        is HistoryFragmentAction.Deselect -> {
            // Example: Editing([a, b]) deselecting [a] gives Editing([b]); deselecting [a, b]
            // leaves nothing and returns Normal.
            val everythingButRemoved = mode.items() - action.items
            val updatedMode =
                if (everythingButRemoved.isEmpty())
                    HistoryFragmentState.HistoryMode.Normal
                else
                    HistoryFragmentState.HistoryMode.Editing(everythingButRemoved)

            state.copy(mode = updatedMode)
        }

        // Drops every selection at once regardless of the current mode.
        HistoryFragmentAction.ClearSelection -> state.copy(
            mode = HistoryFragmentState.HistoryMode.Normal
        )

        HistoryFragmentAction.EnterSearch -> state.copy(isSearching = true)

        HistoryFragmentAction.ExitSearch -> state.copy(isSearching = false)

        is HistoryFragmentAction.SetBusy -> state.copy(isBusy = action.value)
    }
}
