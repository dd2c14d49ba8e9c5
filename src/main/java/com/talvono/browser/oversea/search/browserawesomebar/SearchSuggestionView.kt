/*
 * Shows search suggestions in a vertical RecyclerView list. Callers register awesome-bar providers
 * first, and each input change then queries them in registration order on the IO dispatcher. Only
 * results from a SearchSuggestionProvider reach the adapter; other providers are still queried,
 * but their results are dropped.
 */
package com.talvono.browser.oversea.search.browserawesomebar

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.SearchSuggestionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.concept.awesomebar.AwesomeBar
import mozilla.components.feature.awesomebar.provider.SearchSuggestionProvider

class SearchSuggestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs, DEFAULT_FLAGS) {
    /**
     * Filled only through addProviders. It is never cleared, so providers added twice are queried
     * twice.
     */
    private val providers: MutableList<AwesomeBar.SuggestionProvider> by lazy { mutableListOf() }

    private val searchSuggestionAdapter: SearchSuggestionAdapter by lazy {
        SearchSuggestionAdapter()
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }

    /**
     * Layout manager and adapter are attached once at construction, so later suggestion updates
     * only change the adapter's data.
     */
    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = searchSuggestionAdapter
    }

    fun addProviders(vararg suggestionProviders: AwesomeBar.SuggestionProvider) {
        providers.addAll(suggestionProviders)
    }

    /** Runs onInputChanged in the owner's lifecycle scope, for callers outside coroutines. */
    fun onInputChanged(owner: LifecycleOwner, keyword: String, showResults: Boolean) {
        owner.lifecycleScope.launch { onInputChanged(keyword, showResults) }
    }

    /**
     * Each provider call is awaited in turn, so one slow provider delays the ones after it. With
     * more than one SearchSuggestionProvider, the last one's results and visibility win. Example:
     * if showResults is true and results are empty, the list is hidden.
     */
    suspend fun onInputChanged(keyword: String, showResults: Boolean) {
        providers.forEach { provider ->
            val results = withContext(Dispatchers.IO) { provider.onInputChanged(keyword) }
            // Only the search suggestion provider's results are shown in this list
            if (provider is SearchSuggestionProvider) {
                searchSuggestionAdapter.keyword = keyword
                searchSuggestionAdapter.updateSuggestions(results)
                isVisible = showResults && results.isNotEmpty()
            }
        }
    }
}
