/*
 * Builds a BrowserStore whose only middleware is TabListMiddleware and checks how lastAccess is
 * set. Removing the selected tab leaves the other tab selected with a lastAccess above zero, while
 * a tab added without selecting it keeps lastAccess at 0.
 */
package browser.tabs

import mozilla.components.browser.state.action.BrowserAction
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.BrowserState
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.lib.state.Middleware
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TabListMiddlewareTest {

    /**
     * The cast gives TabListMiddleware the Middleware<BrowserState, BrowserAction> type that the
     * store's middleware list takes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun store() = BrowserStore(middleware = listOf(TabListMiddleware() as Middleware<BrowserState, BrowserAction>))

    @Test
    fun closingTheSelectedTabStampsTheTabSelectedInstead() {
        val store = store()
        store.dispatch(TabListAction.AddTabAction(createTab("https://a.example/", id = "a")))
        store.dispatch(TabListAction.AddTabAction(createTab("https://b.example/", id = "b"), select = true))

        // Once b is removed, a is the only tab left, so the store selects it and it is expected to
        // be stamped.
        store.dispatch(TabListAction.RemoveTabAction("b"))

        assertEquals("a", store.state.selectedTabId)
        assertTrue(store.state.tabs.first { it.id == "a" }.lastAccess > 0L)
    }

    @Test
    fun aTabAddedInTheBackgroundIsNotStamped() {
        val store = store()
        store.dispatch(TabListAction.AddTabAction(createTab("https://a.example/", id = "a"), select = true))
        store.dispatch(TabListAction.AddTabAction(createTab("https://b.example/", id = "b"), select = false))

        // createTab leaves lastAccess at 0, so 0 here means b was not stamped.
        assertEquals(0L, store.state.tabs.first { it.id == "b" }.lastAccess)
    }
}
