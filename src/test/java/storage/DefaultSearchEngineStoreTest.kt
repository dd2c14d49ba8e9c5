/*
 * Checks that DefaultSearchEngineStore keeps the user's engine choice outside any one instance.
 * Each step builds a new store on the same application context, so a value read back must come
 * from storage shared across instances. The choice starts as null, then reads back as
 * SearchEngineStore.UserChoice("bing", "Bing"), and selecting null, null clears it again.
 * runBlocking lets the suspend calls run inside a plain JUnit test.
 */
package storage

import org.robolectric.RuntimeEnvironment
import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import search.SearchEngineStore

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultSearchEngineStoreTest {

    @Test
    fun choiceIsKeptAcrossStoresAndClearedByNulls() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        assertNull(DefaultSearchEngineStore(context).getUserChoice())

        DefaultSearchEngineStore(context).selectEngine("bing", "Bing")
        assertEquals(SearchEngineStore.UserChoice("bing", "Bing"), DefaultSearchEngineStore(context).getUserChoice())

        DefaultSearchEngineStore(context).selectEngine(null, null)
        assertNull(DefaultSearchEngineStore(context).getUserChoice())
    }
}
