package utils

import mozilla.components.browser.state.search.SearchEngine
import search.SearchTermsParser

/**
 * The first of [searchEngines] whose result page [url] is, with the search terms read from it; null
 * when [url] is no engine's result page.
 */
fun parseSearchTerms(url: String, searchEngines: List<SearchEngine>, sameHostOnly: Boolean): Pair<SearchEngine, String>? =
    searchEngines.firstNotNullOfOrNull { SearchTermsParser.parse(url, it, sameHostOnly) }
