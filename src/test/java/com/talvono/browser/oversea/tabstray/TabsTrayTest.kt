/*
 * Tests the normal tab list of the tabs tray without the app. The setup is a BrowserStore holding
 * tabs a, b and private p, plus a TabsTrayStore and a DefaultTabsTrayInteractor whose two
 * callbacks only record their calls. setUp wires the list to the interactor, starts
 * TabsTrayMediator on both stores and lays the list out. Tests that switch pages or close rows
 * call layout again before reading rows.
 */
package com.talvono.browser.oversea.tabstray

import android.os.Looper
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.tabstray.browser.NormalBrowserTrayList
import mozilla.components.browser.state.action.TabListAction
import mozilla.components.browser.state.state.createTab
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.feature.tabs.TabsUseCases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TabsTrayTest {

    private val browserStore = BrowserStore()
    private val trayStore = TabsTrayStore()
    /**
     * Counts openBrowser calls, so a test can tell opening a tab apart from selecting it.
     */
    private var browserOpened = 0
    /**
     * Holds the last argument passed to deleteFromHome; it stays null until that callback runs.
     */
    private var deleteFromHome: String? = null
    private val interactor = DefaultTabsTrayInteractor(
        browserStore, TabsUseCases(browserStore), trayStore,
        openBrowser = { browserOpened++ },
        deleteFromHome = { deleteFromHome = it },
    )
    private lateinit var list: NormalBrowserTrayList

    @Before
    fun setUp() {
        // Only a is added with select = true, so it starts as the selected tab. Tapping b later
        // must change the selection.
        browserStore.dispatch(TabListAction.AddTabAction(createTab("https://a.example/", id = "a", title = "A"), select = true))
        browserStore.dispatch(TabListAction.AddTabAction(createTab("https://b.example/", id = "b", title = "B")))
        browserStore.dispatch(TabListAction.AddTabAction(createTab("https://p.example/", id = "p", private = true)))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        list = NormalBrowserTrayList(activity)
        list.setup(interactor, trayStore, activity)
        TabsTrayMediator(browserStore, trayStore).start(activity)
        activity.setContentView(list)
        layout()
    }

    /**
     * Runs pending main-looper work, then measures with unspecified specs and lays the list out at
     * 1000 by 2000 pixels, so that getChildAt finds the rows.
     */
    private fun layout() {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
    }

    private fun rowTitles() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tab_tray_title)!!.text.toString() }

    @Test
    fun showsTheNormalTabsOpensOneAndClosesAnother() {
        assertEquals(listOf("A", "B"), rowTitles())

        list.getChildAt(1).performClick()
        assertEquals("b", browserStore.state.selectedTabId)
        assertEquals(1, browserOpened)

        list.getChildAt(0).findViewById<android.view.View>(R.id.tab_tray_close)!!.performClick()
        layout()
        // Closing row 0 removes a from the store directly, leaving b and the private p.
        assertEquals(listOf("b", "p"), browserStore.state.tabs.map { it.id })
        assertEquals(listOf("B"), rowTitles())
    }

    @Test
    fun theLastTabOfAPageAndCloseAllAreClosedByHome() {
        interactor.onPageSelected(Page.PrivateTabs)
        layout()
        assertEquals(listOf("https://p.example/"), rowTitles())

        list.getChildAt(0).findViewById<android.view.View>(R.id.tab_tray_close)!!.performClick()
        // The only tab on the private page goes to deleteFromHome with its id, and the store still
        // holds all three tabs.
        assertEquals("p", deleteFromHome)
        assertEquals(3, browserStore.state.tabs.size)

        interactor.onCloseAllTabs(Page.NormalTabs)
        // Close all on the normal page also goes through deleteFromHome, passing all_normal
        // instead of a tab id.
        assertEquals("all_normal", deleteFromHome)
    }

    @Test
    fun inSelectModeATapSelectsInsteadOfOpening() {
        trayStore.dispatch(TabsTrayAction.EnterSelectMode)
        list.getChildAt(0).performClick()
        // In select mode the tap selects a instead of opening it, and swipe-to-delete is off.
        assertEquals(listOf("a"), trayStore.state.mode.selectedTabs.map { it.id })
        assertEquals(0, browserOpened)
        assertEquals(false, list.swipeToDelete.isEnabled)

        list.getChildAt(0).performClick()
        // Tapping the only selected row again leaves select mode.
        assertNull((trayStore.state.mode as? TabsTrayState.Mode.Select))
    }

    @Test
    fun aClosedTabLeavesTheSelection() {
        trayStore.dispatch(TabsTrayAction.EnterSelectMode)
        list.getChildAt(0).performClick()
        list.getChildAt(1).performClick()

        // The tab is removed through the browser store only, yet the tray selection must drop it
        // too.
        browserStore.dispatch(TabListAction.RemoveTabAction("a"))

        assertEquals(listOf("b"), trayStore.state.mode.selectedTabs.map { it.id })
    }
}
