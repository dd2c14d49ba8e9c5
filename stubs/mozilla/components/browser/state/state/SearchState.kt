// Stand-in for Mozilla Android Components browser-state: mozilla.components.browser.state.state.SearchState
// (with the searchEngines and selectedOrDefaultSearchEngine selectors).
package mozilla.components.browser.state.state

import mozilla.components.browser.state.search.SearchEngine

/** The search engines known and the one chosen. */
data class SearchState(
    val regionSearchEngines: List<SearchEngine> = emptyList(),
    val customSearchEngines: List<SearchEngine> = emptyList(),
    val applicationSearchEngines: List<SearchEngine> = emptyList(),
    val additionalSearchEngines: List<SearchEngine> = emptyList(),
    val additionalAvailableSearchEngines: List<SearchEngine> = emptyList(),
    val hiddenSearchEngines: List<SearchEngine> = emptyList(),
    val userSelectedSearchEngineId: String? = null,
    val userSelectedSearchEngineName: String? = null,
    val regionDefaultSearchEngineId: String? = null,
    val regionSearchEnginesOrder: List<String> = emptyList(),
    val complete: Boolean = false,
)

/** All engines the user can pick: region, custom, application and additional ones. */
val SearchState.searchEngines: List<SearchEngine>
    get() = regionSearchEngines + additionalSearchEngines + customSearchEngines + applicationSearchEngines

/** The user's chosen engine, else the region default, else the first one. */
val SearchState.selectedOrDefaultSearchEngine: SearchEngine?
    get() = userSelectedSearchEngineId?.let { id -> searchEngines.find { it.id == id } }
        ?: userSelectedSearchEngineName?.let { name -> searchEngines.find { it.name == name } }
        ?: searchEngines.find { it.id == regionDefaultSearchEngineId }
        ?: searchEngines.firstOrNull()
