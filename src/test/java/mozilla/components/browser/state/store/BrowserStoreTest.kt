/*
 * Checks that tab-list and content actions reduce into BrowserState and that the selectors read it
 * back. One manual observer records the selected tab's url after each state change. Normal and
 * private tabs are split by getNormalOrPrivateTabs, which keeps them in the order they were added.
 */
package mozilla.components.browser.state.store

import mozilla.components.browser.state.action.ContentAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.selector.findTab
import mozilla.components.browser.state.selector.getNormalOrPrivateTabs
import mozilla.components.browser.state.selector.selectedTab
import mozilla.components.browser.state.state.createTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrowserStoreTest {

    @Test
    fun tabAndContentActionsReduceIntoStateReadBySelectors() {
        val store = BrowserStore()
        val seen = mutableListOf<String?>()
        // resume() starts delivery, and the observer first sees the current state, which has no
        // tabs; that is where the leading null in the expected list comes from.
        store.observeManually { seen.add(it.selectedTab?.content?.url) }.resume()

        store.dispatch(TabListAction.AddTabAction(createTab("https://a.example", id = "a")))
        store.dispatch(TabListAction.AddTabAction(createTab("https://p.example", id = "p", private = true)))
        // Adding b with select moves the selection away from a, which became selected as the first
        // tab added; the private tab p never took the selection, since its url never appears in
        // seen.
        store.dispatch(TabListAction.AddTabAction(createTab("https://b.example", id = "b", parentId = "a"), select = true))
        store.dispatch(ContentAction.UpdateUrlAction("b", "https://b.example/page"))
        store.dispatch(ContentAction.UpdateProgressAction("b", 60))
        store.dispatch(ContentAction.UpdateLoadingStateAction("b", true))

        val state = store.state
        assertEquals(listOf("a", "b"), state.getNormalOrPrivateTabs(false).map { it.id })
        assertEquals(listOf("p"), state.getNormalOrPrivateTabs(true).map { it.id })
        assertEquals("https://b.example/page", state.selectedTab!!.content.url)
        assertEquals(60, state.findTab("b")!!.content.progress)
        assertTrue(state.findTab("b")!!.content.loading)
        // distinct() is needed because the observer also fires for the progress and loading
        // changes, which repeat the same url.
        assertEquals(listOf(null, "https://a.example", "https://b.example", "https://b.example/page"), seen.distinct())

        // Removing the selected tab hands the selection to its parent.
        store.dispatch(TabListAction.RemoveTabAction("b"))
        assertEquals("a", store.state.selectedTab!!.id)
        assertNull(store.state.findTab("b"))
    }
}
