/*
 * Checks that a TabsTrayStore built with one TabsTrayMiddleware ignores PageSelected while the
 * middleware's enabled flag is false. Once the flag is set, the store applies the action.
 * NormalTabs is the initial page, so still seeing it after the first dispatch shows that the
 * action was dropped.
 */
package middleware

import com.talvono.browser.oversea.tabstray.Page
import com.talvono.browser.oversea.tabstray.TabsTrayAction
import com.talvono.browser.oversea.tabstray.TabsTrayState
import com.talvono.browser.oversea.tabstray.TabsTrayStore
import org.junit.Assert.assertEquals
import org.junit.Test

class TabsTrayMiddlewareTest {

    @Test
    fun trayStoreTakesActionsOnlyWhileItsMiddlewareIsEnabled() {
        val middleware = TabsTrayMiddleware()
        val store = TabsTrayStore(TabsTrayState(), listOf(middleware))

        store.dispatch(TabsTrayAction.PageSelected(Page.PrivateTabs))
        assertEquals(Page.NormalTabs, store.state.selectedPage)

        middleware.enabled = true
        store.dispatch(TabsTrayAction.PageSelected(Page.PrivateTabs))
        assertEquals(Page.PrivateTabs, store.state.selectedPage)
    }
}
