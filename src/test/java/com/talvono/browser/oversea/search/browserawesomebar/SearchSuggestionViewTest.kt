/*
 * Builds a SearchSuggestionView fed by SearchSuggestionProvider, with a fake fetch client, a
 * recording search use case and a no-op load use case, over a store whose only region engine has a
 * suggest URL. Typing cat makes the provider fetch that URL and the view show the suggestions
 * returned. Tapping the first suggestion passes its text to the search use case.
 */
package com.talvono.browser.oversea.search.browserawesomebar

import android.app.Application
import android.graphics.Bitmap
import android.view.View
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.SearchState
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.EngineSession
import mozilla.components.concept.fetch.Client
import mozilla.components.concept.fetch.MutableHeaders
import mozilla.components.concept.fetch.Request
import mozilla.components.concept.fetch.Response
import mozilla.components.feature.awesomebar.provider.SearchSuggestionProvider
import mozilla.components.feature.search.SearchUseCases
import mozilla.components.feature.session.SessionUseCases
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchSuggestionViewTest {

    private val engine = SearchEngine(
        id = "example",
        name = "Example",
        icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
        type = SearchEngine.Type.BUNDLED,
        resultUrls = listOf("https://search.example/?q={searchTerms}"),
        suggestUrl = "https://search.example/suggest?q={searchTerms}",
    )

    @Test
    fun typedTextShowsTheEnginesSuggestionsAndATapSearchesOne() {
        val context = RuntimeEnvironment.getApplication()
        val store = BrowserStore(BrowserState(search = SearchState(regionSearchEngines = listOf(engine))))
        val asked = mutableListOf<String>()
        val client = object : Client() {
            override fun fetch(request: Request): Response {
                asked += request.url
                // The reply is in the usual JSON suggestion shape: the query, then an array of
                // suggestions, here cat food and cats.
                val body = """["cat",["cat food","cats"]]""".byteInputStream()
                return Response(request.url, 200, MutableHeaders(emptyList()), Response.Body(body))
            }
        }
        val searched = mutableListOf<String>()
        // Records each search term instead of loading anything, so the tap's effect can be read
        // back from searched.
        val search = object : SearchUseCases.SearchUseCase {
            override fun invoke(searchTerms: String, searchEngine: SearchEngine?, parentSessionId: String?) {
                searched += searchTerms
            }
        }
        // Loads are ignored; only the search path is checked.
        val load = object : SessionUseCases.LoadUrlUseCase {
            override fun invoke(url: String, flags: EngineSession.LoadUrlFlags, additionalHeaders: Map<String, String>?) = Unit
        }
        val view = SearchSuggestionView(context, null)
        view.addProviders(SearchSuggestionProvider(context, store, search, load, client))

        // The input is handled inside runBlocking so the suggestions are in place before the view
        // is measured. Measuring and laying out at 400 by 800 then creates the view holders that
        // findViewHolderForAdapterPosition reads.
        runBlocking { view.onInputChanged("cat", true) }
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 800)

        // {searchTerms} in the suggest URL is replaced by the typed text, and the client must be
        // asked exactly once.
        assertEquals(listOf("https://search.example/suggest?q=cat"), asked)
        assertEquals(View.VISIBLE, view.visibility)
        // The item count of 2 matches the two suggestions in the reply, and row 0 holds cat food,
        // which the click hands to the search use case.
        assertEquals(2, view.adapter!!.itemCount)
        view.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf("cat food"), searched)
    }
}
