package com.talvono.browser.oversea.search

import app.callback.SearchFragmentState
import app.common.ViewUtils
import mozilla.components.lib.state.Store

class SearchFragmentStore(
    initialState: SearchFragmentState
) : Store<SearchFragmentState, SearchFragmentAction>(
    initialState,
    ::searchStateReducer
)

private fun searchStateReducer(state: SearchFragmentState, action: SearchFragmentAction): SearchFragmentState {
    /**
     * ShowShortcutPicker and AllowPrivateSuggestionsPrompt leave the state untouched; only the
     * other actions change it.
     */
    return when (action) {
        is SearchFragmentAction.ShowShortcutPicker -> state
        is SearchFragmentAction.UpdateQuery -> state.copy(
            query = action.query
        )
        is SearchFragmentAction.AllowPrivateSuggestionsPrompt -> state
        is SearchFragmentAction.UpdateSearchState -> {
            // With no engine found, the state holds NoEngine rather than null, so readers always
            // get a SearchEngineChoice.
            val defaultEngine = ViewUtils.findSearchEngine(action.search)
            state.copy(
                searchEngineSource = defaultEngine?.let {
                    SearchEngineChoice.Default(it)
                } ?: SearchEngineChoice.NoEngine
            )
        }
        is SearchFragmentAction.UpdateClipboardHasUrl -> {
            state.copy(
                pastedText = action.text,
                clipboardHasUrl = action.hasUrl
            )
        }
    }
}
