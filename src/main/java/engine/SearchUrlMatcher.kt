package engine

import android.graphics.Bitmap
import android.net.Uri
import mozilla.components.browser.state.search.SearchEngine

/**
 * Builds search engines from URL templates and reads the search terms back out of a result URL.
 * A template holds "{searchTerms}" where the typed text goes, e.g. "https://host/search?q={searchTerms}".
 */
object SearchUrlMatcher {

    private const val SEARCH_TERMS = "{searchTerms}"

    /**
     * An engine of the startup config: its result and suggestion templates. The icon address is
     * loaded by the views that show it, so the engine carries a blank icon of its own.
     */
    @JvmStatic
    fun create(id: String, name: String, url: String, icon: String, suggestUrl: String?): SearchEngine {
        return SearchEngine(
            id = id,
            name = name,
            icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
            type = SearchEngine.Type.CUSTOM,
            resultUrls = listOf(url),
            suggestUrl = suggestUrl?.takeIf { it.isNotBlank() },
        )
    }

    /**
     * The search terms in [uri] when it is a result page of [engine] (same host and path as one of
     * its result templates); null otherwise.
     */
    @JvmStatic
    fun matches(engine: SearchEngine, uri: Uri): String? {
        for (template in engine.resultUrls) {
            val templateUri = Uri.parse(template)
            if (!templateUri.host.equals(uri.host, ignoreCase = true) || templateUri.path != uri.path) {
                continue
            }
            val parameter = templateUri.queryParameterNames.firstOrNull {
                templateUri.getQueryParameter(it)?.contains(SEARCH_TERMS) == true
            } ?: continue
            val terms = uri.getQueryParameter(parameter)
            if (!terms.isNullOrBlank()) {
                return terms
            }
        }
        return null
    }
}
