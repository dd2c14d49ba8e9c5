package search

import android.net.Uri
import mozilla.components.browser.state.search.SearchEngine

/**
 * Reads the search terms out of a search engine's result page URL.
 */
object SearchTermsParser {
    /**
     * Returns the engine and the terms found in url, or null when the engine is missing or url is
     * not one of its result pages. With sameHostOnly false, a page on another host that carries the
     * engine's query parameter counts too.
     */
    fun parse(url: String, searchEngine: SearchEngine?, sameHostOnly: Boolean): Pair<SearchEngine, String>? {
        searchEngine ?: return null
        val page = runCatching { Uri.parse(url) }.getOrNull() ?: return null
        for (template in searchEngine.resultUrls) {
            val templateUri = Uri.parse(template)
            if (sameHostOnly && templateUri.host != page.host) continue
            val parameter = runCatching {
                templateUri.queryParameterNames.firstOrNull { templateUri.getQueryParameter(it) == "{searchTerms}" }
            }.getOrNull() ?: continue
            val terms = runCatching { page.getQueryParameter(parameter) }.getOrNull()
            if (!terms.isNullOrBlank()) return searchEngine to terms
        }
        return null
    }
}
