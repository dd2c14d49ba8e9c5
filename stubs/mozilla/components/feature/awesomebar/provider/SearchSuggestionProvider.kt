// Stand-in for Mozilla Android Components feature-awesomebar:
// mozilla.components.feature.awesomebar.provider.SearchSuggestionProvider.
package mozilla.components.feature.awesomebar.provider

import android.content.Context
import java.io.IOException
import java.util.UUID
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.state.selectedOrDefaultSearchEngine
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.awesomebar.AwesomeBar
import mozilla.components.concept.engine.Engine
import mozilla.components.concept.fetch.Client
import mozilla.components.concept.fetch.Request
import mozilla.components.feature.search.SearchUseCases
import mozilla.components.feature.search.buildSuggestionsURL
import mozilla.components.feature.session.SessionUseCases
import org.json.JSONArray
import org.json.JSONException

/**
 * Suggests search terms for the typed text, fetched from the selected (or default) search engine's suggestion
 * URL (the OpenSearch JSON answer: ["text", ["suggestion", …]]). Tapping one searches it.
 */
class SearchSuggestionProvider(
    private val context: Context,
    private val store: BrowserStore,
    val searchUseCase: SearchUseCases.SearchUseCase,
    val loadUrlUseCase: SessionUseCases.LoadUrlUseCase,
    private val fetchClient: Client,
    private val engine: Engine? = null,
    private val private: Boolean = false,
    private val limit: Int = 15,
    private val mode: Mode = Mode.MULTIPLE_SUGGESTIONS,
) : AwesomeBar.SuggestionProvider {

    override val id: String = UUID.randomUUID().toString()

    enum class Mode { SINGLE_SUGGESTION, MULTIPLE_SUGGESTIONS }

    override suspend fun onInputChanged(text: String): List<AwesomeBar.Suggestion> {
        if (text.isBlank()) return emptyList()
        val searchEngine = store.state.search.selectedOrDefaultSearchEngine ?: return emptyList()
        val suggestions = fetchSuggestions(searchEngine, text)
        if (suggestions.isEmpty()) return emptyList()
        return when (mode) {
            Mode.MULTIPLE_SUGGESTIONS -> suggestions.take(limit).map { term ->
                AwesomeBar.Suggestion(
                    provider = this,
                    id = term,
                    title = term,
                    editSuggestion = term,
                    onSuggestionClicked = { searchUseCase.invoke(term, searchEngine) },
                )
            }
            Mode.SINGLE_SUGGESTION -> listOf(
                AwesomeBar.Suggestion(
                    provider = this,
                    id = id,
                    title = text,
                    chips = suggestions.take(limit).map { AwesomeBar.Suggestion.Chip(it) },
                    onChipClicked = { chip -> searchUseCase.invoke(chip.title, searchEngine) },
                ),
            )
        }
    }

    /** The engine's suggestions for [text]; empty on any network or parse failure. */
    private fun fetchSuggestions(searchEngine: SearchEngine, text: String): List<String> {
        val url = searchEngine.buildSuggestionsURL(text) ?: return emptyList()
        return try {
            fetchClient.fetch(Request(url, private = private)).use { response ->
                if (response.status !in 200..299) return emptyList()
                val array = JSONArray(response.body.string())
                val terms = array.optJSONArray(1) ?: return emptyList()
                (0 until terms.length()).map { terms.getString(it) }
            }
        } catch (e: IOException) {
            emptyList()
        } catch (e: JSONException) {
            emptyList()
        }
    }

    /** The seven-argument form Java callers use (limit and mode keep their defaults). */
    constructor(
        context: Context,
        store: BrowserStore,
        searchUseCase: SearchUseCases.SearchUseCase,
        loadUrlUseCase: SessionUseCases.LoadUrlUseCase,
        fetchClient: Client,
        engine: Engine?,
        private: Boolean,
    ) : this(context, store, searchUseCase, loadUrlUseCase, fetchClient, engine, private, 15, Mode.MULTIPLE_SUGGESTIONS)
}
