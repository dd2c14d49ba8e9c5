/*
 * Checks how SearchFragmentStore turns a browser SearchState into the engine its state holds.
 * store() starts from a state with NoEngine chosen; each test dispatches UpdateSearchState and
 * reads searchEngineSource back.
 */
package com.talvono.browser.oversea.search

import android.app.Application
import android.graphics.Bitmap
import app.callback.SearchFragmentState
import mozilla.components.browser.state.search.SearchEngine
import mozilla.components.browser.state.state.SearchState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchFragmentStoreTest {

    /**
     * Builds a bundled engine with a 1x1 bitmap icon and a result URL built from id, so two
     * engines differ only by id.
     */
    private fun engine(id: String) = SearchEngine(
        id = id,
        name = id,
        icon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
        type = SearchEngine.Type.BUNDLED,
        resultUrls = listOf("https://$id.example/?q={searchTerms}"),
    )

    private fun store() = SearchFragmentStore(
        SearchFragmentState("", "", "", SearchEngineChoice.NoEngine.INSTANCE, true, null, false)
    )

    @Test
    fun theSearchPageSearchesWithTheEngineTheUserChose() {
        val store = store()
        val chosen = engine("second")
        // The chosen engine is second in the region list and is named by
        // userSelectedSearchEngineId, so it must win over the first engine in list order.
        store.dispatch(
            SearchFragmentAction.UpdateSearchState(
                SearchState(regionSearchEngines = listOf(engine("first"), chosen), userSelectedSearchEngineId = "second")
            )
        )

        assertEquals(chosen, store.state.searchEngineSource.searchEngine)
    }

    @Test
    fun withNoEngineKnownThePageHoldsNoEngine() {
        val store = store()
        store.dispatch(SearchFragmentAction.UpdateSearchState(SearchState()))

        // An empty SearchState leaves the very same NoEngine singleton, checked by identity with
        // assertSame.
        assertSame(SearchEngineChoice.NoEngine.INSTANCE, store.state.searchEngineSource)
    }
}
