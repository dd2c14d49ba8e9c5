/*
 * Keeps the search screen's state in a Store whose reducer turns each SearchFragmentAction into a
 * new SearchFragmentState through SearchFragmentState.copy. Actions it does not handle, including
 * ShowShortcutPicker and AllowPrivateSuggestionsPrompt, return the current state unchanged.
 */
package com.talvono.browser.oversea.search

import app.callback.SearchFragmentState
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import mozilla.components.lib.state.Store

class SearchFragmentStore(
    initialState: SearchFragmentState
) : Store<SearchFragmentState, SearchFragmentAction>(
    initialState,
    ::searchStateReducer
)

private fun searchStateReducer(state: SearchFragmentState, action: SearchFragmentAction): SearchFragmentState {
    return when (action) {
        is SearchFragmentAction.ShowShortcutPicker -> state
        is SearchFragmentAction.UpdateQuery -> SearchFragmentState.copy(
            state, action.query, null, null, false, 8 or 32 or 64
        )
        is SearchFragmentAction.AllowPrivateSuggestionsPrompt -> state
        is SearchFragmentAction.UpdateSearchState -> {
            // The engine comes from the browser's search state. If none is selected or default,
            // NoEngine.INSTANCE is used instead, so this action never passes a null engine choice
            // to copy.
            val defaultEngine = action.search.selectedOrDefaultSearchEngine
            SearchFragmentState.copy(
                state, null, defaultEngine?.let {
                    SearchEngineChoice.Default(it)
                } ?: SearchEngineChoice.NoEngine.INSTANCE, null, false, 1 or 32 or 64
            )
        }
        is SearchFragmentAction.UpdateClipboardHasUrl -> {
            SearchFragmentState.copy(
                state, null, null, action.text,
                action.hasUrl, 1 or 8
            )
        }
        else -> state
    }
}
