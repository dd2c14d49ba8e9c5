// Stand-in for Mozilla Android Components feature-search: mozilla.components.feature.search.SearchUseCases
// (and the SearchEngine.buildSearchUrl / buildSuggestionsURL helpers of feature.search.ext).
package mozilla.components.feature.search

import android.net.Uri
import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.selector.findTabOrCustomTabOrSelectedTab
import mozilla.components.browser.state.state.SessionState
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.session.SessionUseCases
import mozilla.components.feature.tabs.TabsUseCases

/** Use cases that search with a search engine. */
class SearchUseCases(
    store: BrowserStore,
    tabsUseCases: TabsUseCases,
    sessionUseCases: SessionUseCases,
) {
    /** Searches [searchTerms] with [searchEngine] (else the selected or default engine). */
    interface SearchUseCase {
        operator fun invoke(searchTerms: String, searchEngine: SearchEngine? = null, parentSessionId: String? = null)
    }

    /** Searches in the given (else the selected) tab; with no tab, opens one. */
    class DefaultSearchUseCase(
        private val store: BrowserStore,
        private val tabsUseCases: TabsUseCases,
        private val sessionUseCases: SessionUseCases,
    ) : SearchUseCase {
        override operator fun invoke(searchTerms: String, searchEngine: SearchEngine?, parentSessionId: String?) {
            invoke(searchTerms, SessionState.Source.Internal.UserEntered, null, searchEngine)
        }

        fun invoke(searchTerms: String, source: SessionState.Source, sessionId: String? = null, searchEngine: SearchEngine? = null) {
            val engine = searchEngine ?: store.state.search.selectedOrDefaultSearchEngine ?: return
            // In this stub, buildSearchUrl fills only the {searchTerms} placeholder of the
            // engine's first result URL. The library's URL builder also fills the engine's other
            // template parameters, such as locale and encoding.
            val url = engine.buildSearchUrl(searchTerms)
            val tab = store.state.findTabOrCustomTabOrSelectedTab(sessionId)
            val id = if (tab == null) {
                tabsUseCases.addTab(url, source = source, searchTerms = searchTerms)
            } else {
                sessionUseCases.loadUrl(url, tab.id)
                tab.id
            }
            store.dispatch(ContentAction.UpdateSearchTermsAction(id, searchTerms))
        }
    }

    /** Searches in a new (normal or private) tab. */
    class NewTabSearchUseCase(
        private val store: BrowserStore,
        private val tabsUseCases: TabsUseCases,
        private val isPrivate: Boolean,
    ) : SearchUseCase {
        override operator fun invoke(searchTerms: String, searchEngine: SearchEngine?, parentSessionId: String?) {
            invoke(searchTerms, SessionState.Source.Internal.UserEntered, true, parentSessionId, searchEngine)
        }

        fun invoke(
            searchTerms: String,
            source: SessionState.Source,
            selected: Boolean = true,
            parentSessionId: String? = null,
            searchEngine: SearchEngine? = null,
        ) {
            val engine = searchEngine ?: store.state.search.selectedOrDefaultSearchEngine ?: return
            val url = engine.buildSearchUrl(searchTerms)
            val id = tabsUseCases.addTab(
                url, selectTab = selected, parentId = parentSessionId, source = source, searchTerms = searchTerms, private = isPrivate,
            )
            store.dispatch(ContentAction.UpdateSearchTermsAction(id, searchTerms))
        }
    }

    val defaultSearch: DefaultSearchUseCase by lazy { DefaultSearchUseCase(store, tabsUseCases, sessionUseCases) }
    val newTabSearch: NewTabSearchUseCase by lazy { NewTabSearchUseCase(store, tabsUseCases, false) }
    val newPrivateTabSearch: NewTabSearchUseCase by lazy { NewTabSearchUseCase(store, tabsUseCases, true) }
}

/** The engine's result URL for [searchTerms] ({searchTerms} replaced by the encoded terms). */
fun SearchEngine.buildSearchUrl(searchTerms: String): String =
    resultUrls.first().replace("{searchTerms}", Uri.encode(searchTerms))

/** The engine's suggestion URL for [searchTerms], or null when it has none. */
fun SearchEngine.buildSuggestionsURL(searchTerms: String): String? =
    suggestUrl?.replace("{searchTerms}", Uri.encode(searchTerms))
