/*
 * Reacts to browser store actions by starting background search engine work, then always passes
 * the action on. On InitAction it launches a coroutine that builds the engine list from the
 * startup config, or from the built-in defaults when that list is empty. It also reads the saved
 * user choice and dispatches both in one SetSearchEnginesAction. On SelectSearchEngineAction it
 * saves the chosen id and name. Both jobs run on the middleware's own IO scope, so invoke returns
 * before they finish.
 */
package com.talvono.browser.oversea.components

import defaults.StatsReporter
import mozilla.components.lib.state.MiddlewareContext
import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.InitAction
import mozilla.components.browser.state.action.SearchAction
import android.content.Context
import com.talvono.browser.oversea.base.AppGlobals
import app.settings.provider.components
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import engine.SearchUrlMatcher
import search.SearchEngineStore
import mozilla.components.browser.state.state.BrowserState
import storage.DefaultSearchEngineStore

class SearchEngineMiddleware(
    private val appContext: Context
) : (MiddlewareContext<BrowserState, BrowserAction>, (BrowserAction) -> Unit, BrowserAction) -> Unit {

    /**
     * Holds the user's chosen engine, which is read during init and written on each selection.
     */
    private val searchEngineStore: SearchEngineStore = DefaultSearchEngineStore(appContext)
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun invoke(
        context: MiddlewareContext<BrowserState, BrowserAction>,
        next: (BrowserAction) -> Unit,
        action: BrowserAction
    ) {
        when (action) {
            is InitAction -> {
                // Returns at once; the engine list reaches the store later as a separate
                // SearchAction.SetSearchEnginesAction dispatch.
                updateAndCheckSearchEngine()
            }
            is SearchAction.SelectSearchEngineAction -> {
                // The save is not awaited, so reducers get the action through next before it is
                // stored.
                scope.launch { searchEngineStore.selectEngine(action.searchEngineId, action.searchEngineName) }
            }
            else -> {}
        }
        // Runs for every action, including the two handled above, so reducers still receive them.
        next(action)
    }

    internal fun updateAndCheckSearchEngine() {
        scope.launch {
            // A missing config or a missing engine list gives an empty list here.
            val searchEngines = AppGlobals.baseAppViewModel.startupConfig?.searchEngine?.map {
                SearchUrlMatcher.create(it.id, it.name, it.url, it.icon, it.suggestUrl)
            } ?: emptyList()
            // Fall back to the built-in engines when the startup config provides none
            val newSearchEngines = searchEngines.ifEmpty { StatsReporter.defaultSearchEngines(appContext) }
            val userChoice = withContext(Dispatchers.IO) {
                searchEngineStore.getUserChoice()
            }
            val choiceId = userChoice?.engineId
            val choiceName = userChoice?.engineName
            // This dispatch comes back through invoke, but SetSearchEnginesAction falls into the
            // else branch, so it starts no new work.
            appContext.components.core.store.dispatch(
                SearchAction.SetSearchEnginesAction(
                    emptyList(), newSearchEngines, emptyList(), emptyList(), emptyList(), choiceId, choiceName, emptyList()
                )
            )
        }
    }
}
