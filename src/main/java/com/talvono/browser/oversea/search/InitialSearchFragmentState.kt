package com.talvono.browser.oversea.search

import android.content.Context
import app.callback.SearchFragmentState
import app.di.ServiceRegistry
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine

/**
 * The app-search page's first state: the query it was opened with, searched with the engine the
 * browser store has selected (NoEngine while none is known).
 */
fun createInitialAppSearchFragmentState(
    context: Context,
    components: ServiceRegistry,
    searchQuery: String,
): SearchFragmentState {
    val engine = components.core.browserStore.state.search.selectedOrDefaultSearchEngine
    return SearchFragmentState(
        searchQuery,
        "",
        searchQuery,
        engine?.let { SearchEngineChoice.Default(it) } ?: SearchEngineChoice.NoEngine.INSTANCE,
        components.settings.shouldShowClipboardSuggestions(),
        null,
        false,
    )
}

/** The recommend-app page's first state: no query yet, the browser store's selected engine. */
fun createInitialRecommendAppSearchFragmentState(context: Context, components: ServiceRegistry): SearchFragmentState =
    createInitialAppSearchFragmentState(context, components, "")
