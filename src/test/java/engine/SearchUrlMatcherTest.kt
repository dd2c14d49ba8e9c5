/*
 * Checks SearchUrlMatcher against one engine built from templates. A URL with the search
 * template's host and path yields the decoded q value, where + becomes a space. A URL with another
 * path or another host yields null.
 */
package engine

import android.app.Application
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Search terms are read back only from a result page of the engine's own template. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchUrlMatcherTest {

    /**
     * {searchTerms} marks where the query sits in each template. The negative cases below differ
     * from the first template only by path or by host.
     */
    private val engine = SearchUrlMatcher.create(
        "local", "Local Search", "https://search.example/search?q={searchTerms}", "",
        "https://search.example/suggest?q={searchTerms}",
    )

    @Test
    fun resultPageOfTheEngineGivesItsSearchTerms() {
        assertEquals("kotlin coroutines", SearchUrlMatcher.matches(engine, Uri.parse("https://search.example/search?q=kotlin+coroutines")))
    }

    @Test
    fun otherPagesGiveNoTerms() {
        assertNull(SearchUrlMatcher.matches(engine, Uri.parse("https://search.example/apps/search?q=kotlin")))
        assertNull(SearchUrlMatcher.matches(engine, Uri.parse("https://example.com/search?q=kotlin")))
    }
}
