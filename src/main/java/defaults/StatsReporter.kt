/*
 * Builds the built-in search engine list from four parallel string arrays in resources, one engine
 * per entry of the ids array.
 */
package defaults

import android.content.Context
import engine.SearchUrlMatcher
import mozilla.components.browser.state.search.SearchEngine

/**
 * The search engines built into the app, used when the startup config names none.
 */
object StatsReporter {

    @JvmStatic
    fun defaultSearchEngines(context: Context): List<SearchEngine> {
        val ids = context.resources.getStringArray(com.talvono.browser.oversea.R.array.default_search_engine_ids)
        val names = context.resources.getStringArray(com.talvono.browser.oversea.R.array.default_search_engine_names)
        val urls = context.resources.getStringArray(com.talvono.browser.oversea.R.array.default_search_engine_urls)
        val suggestUrls = context.resources.getStringArray(com.talvono.browser.oversea.R.array.default_search_engine_suggest_urls)
        // Entries pair by index, so ids sets the count: a shorter names, urls or suggestUrls array
        // throws ArrayIndexOutOfBoundsException, and extra entries in a longer one are ignored.
        return ids.indices.map { index ->
            SearchUrlMatcher.create(ids[index], names[index], urls[index], "", suggestUrls[index])
        }
    }
}
