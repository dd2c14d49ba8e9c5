/*
 * Drives the app's history through LibraryHost against a BrowserStubServer. Each test opens a page
 * at setup, then writes visits either through the system engine's WebViewClient callbacks or
 * straight into the visit-history DAO, and checks the history screen and the database afterwards.
 * history() reaches the history screen from the browser menu. rows() maps each laid-out row of its
 * RecyclerView to the URL of its adapter item, so a test can click one particular visit. Tests
 * settle the host after taps so the screen and the database reflect an action before they are
 * read.
 */
package com.talvono.browser.oversea.library.history

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.EnginePage
import com.talvono.browser.oversea.data.database.BrowserDatabase2
import com.talvono.browser.oversea.library.LibraryHost
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.engine.system.SystemEngineSession
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import app.dialog.ActionSheetDialog
import app.library.search.SearchResult2
import com.talvono.browser.oversea.library.SearchHistoryOrBookmarkDialogFragment
import server.BrowserStubServer

/** History (jobs 39, 40, 41): the engine records visits, the menu's history list opens them, and deletes. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    private lateinit var server: BrowserStubServer
    private lateinit var app: LibraryHost
    /**
     * A getter, so each use fetches the DAO through BrowserDatabase2.getInstance for the current
     * activity; it can only be read after openAPage has set app.
     */
    private val dao get() = BrowserDatabase2.getInstance(app.activity).getVisitHistoryDao()

    @Before
    fun openAPage() {
        server = BrowserStubServer.start()
        // Opening page 3 at setup gives the store a selected tab, whose engine session the
        // engine-callback tests read.
        app = LibraryHost(server.baseUrl() + "page?id=3")
    }

    /** Opens the history list from the browser's menu. */
    private fun history(): HistoryFragment {
        app.tapItem(R.string.library_history)
        assertEquals(R.id.historyFragment, app.nav.currentDestination?.id)
        return app.screen()
    }

    private fun rows(fragment: HistoryFragment): Map<String, android.view.View> {
        // Only children the RecyclerView has laid out are mapped, so a row out of view is absent
        // and getValue on its URL throws; each child is keyed by the url of the adapter item at
        // its adapter position.
        val list = fragment.binding!!.binding.sitePermissionsExceptions as RecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { fragment.binding!!.adapter.itemAt(list.getChildAdapterPosition(it))!!.url }
    }

    @Test
    fun theEnginesHistoryCallbackCountsEachVisitOfAPage() {
        val url = server.baseUrl() + "page?id=4"
        // The selected tab's engine session is cast to SystemEngineSession so that the Robolectric
        // shadow of its WebView yields the WebViewClient the app installed.
        val session = app.components.core.store.state.selectedTab!!.engineState.engineSession as SystemEngineSession
        val client = shadowOf(session.webView).webViewClient

        // The same URL is reported twice, first as a new visit and then with isReload true; one
        // row with a count of 2 must result, so a reload still counts as a visit.
        client.doUpdateVisitedHistory(session.webView, url, false)
        client.doUpdateVisitedHistory(session.webView, url, true)

        assertEquals(2, runBlocking { dao.findByUrl(url) }!!.count)
    }

    /** Job 39: the title the page receives names its tab and its visit in the history. */
    @Test
    fun aPagesTitleNamesItsTabAndItsVisit() {
        val page = EnginePage(app.activity)
        // The visit is recorded first so the title received afterwards has a history row to name;
        // settle(500) gives the title time to reach both the store and the database.
        page.client.doUpdateVisitedHistory(page.webView, app.url, false)

        page.chrome.onReceivedTitle(page.webView, "Page three")
        app.host.settle(500)

        assertEquals("Page three", app.components.core.store.state.selectedTab?.content?.title)
        assertEquals("Page three", runBlocking { dao.findByUrl(app.url) }!!.title)
    }

    @Test
    fun theListShowsVisitedPagesAndATappedOneOpensInTheBrowser() {
        val other = server.baseUrl() + "page?id=5"
        // Writing a visit count of 1 at the current time straight into the DAO puts the row in the
        // list without any page load.
        runBlocking { dao.insertOrUpdateHistory(other, "Five", 1, System.currentTimeMillis()) }

        val fragment = history()
        assertTrue(app.host.texts().contains("Five"))

        // The row is found by its URL and clicked, which must navigate to the browser fragment
        // with that URL in the selected tab.
        rows(fragment).getValue(other).performClick()
        app.host.settle()

        assertEquals(R.id.browserFragment, app.nav.currentDestination?.id)
        assertEquals(other, app.components.core.store.state.selectedTab?.content?.url)
    }

    @Test
    fun eachTimeRangeOfTheDeleteSheetDeletesJustItsVisits() {
        val now = server.baseUrl() + "page?id=6"
        val earlier = server.baseUrl() + "page?id=7"
        val old = server.baseUrl() + "page?id=8"
        val fragment = history()
        // The sheet's options in order: the last hour, since yesterday, everything.
        val kept = (0..2).map { option ->
            runBlocking {
                // Each option starts from the same three visits: one now, one two hours old and
                // one three days old. The expected kept sets are {earlier, old}, then {old}, then
                // empty. So the last hour removes only the newest, since yesterday also removes
                // the two-hour-old visit, and everything empties the table.
                dao.deleteAll()
                dao.insertOrUpdateHistory(now, "Now", 1, System.currentTimeMillis())
                dao.insertOrUpdateHistory(earlier, "Earlier", 1, System.currentTimeMillis() - 2 * 3600_000L)
                dao.insertOrUpdateHistory(old, "Old", 1, System.currentTimeMillis() - 3 * 24 * 3600_000L)
            }
            // The adapter is refreshed so the list reloads from the rewritten table before the
            // delete menu is used.
            fragment.binding!!.adapter.refresh()
            app.host.settle(1000)

            assertTrue(app.tapMenu(R.id.menu_item_delete))
            val sheet = ShadowDialog.getLatestDialog() as ActionSheetDialog
            // The row's own layout inside the radio item takes the tap.
            (sheet.binding.recyclerView.findViewHolderForAdapterPosition(option)!!.itemView as ViewGroup).getChildAt(0).performClick()
            // The positive button confirms the chosen range; on the next pass the sheet is opened
            // again from the menu.
            sheet.binding.btnPositive.performClick()
            app.host.settle()

            runBlocking { dao.getAll() }.map { it.url }.toSet()
        }

        // After the last pass nothing is left, so the list must no longer show the three-day-old
        // row's title.
        assertEquals(listOf(setOf(earlier, old), setOf(old), emptySet()), kept)
        assertFalse(app.host.texts().contains("Old"))
    }

    @Test
    fun aLongPressedRowIsDeletedFromTheMenu() {
        val kept = server.baseUrl() + "page?id=8"
        val gone = server.baseUrl() + "page?id=9"
        runBlocking {
            dao.insertOrUpdateHistory(kept, "Eight", 1, System.currentTimeMillis())
            dao.insertOrUpdateHistory(gone, "Nine", 1, System.currentTimeMillis())
        }
        val fragment = history()

        // A long press selects the row. The delete entry is then sent to the fragment's
        // onMenuItemSelected directly, as a RoboMenuItem, rather than through a shown menu.
        rows(fragment).getValue(gone).performLongClick()
        app.host.settle(500)
        fragment.onMenuItemSelected(RoboMenuItem(R.id.delete_history))
        app.host.settle()

        val urls = runBlocking { dao.getAll() }.map { it.url }
        assertTrue(kept in urls)
        assertFalse(gone in urls)
    }

    @Test
    fun aLongPressedRowAndATappedOneShowTheSelectionColourAndTheRestDoNot() {
        val urls = (10..12).map { server.baseUrl() + "page?id=$it" }
        runBlocking { urls.forEach { dao.insertOrUpdateHistory(it, it, 1, System.currentTimeMillis()) } }
        val fragment = history()

        rows(fragment).getValue(urls[0]).performLongClick()
        app.host.settle(500)
        rows(fragment).getValue(urls[1]).performClick()
        app.host.settle(500)

        // Each row's background colour is read when it is a ColorDrawable, and is null otherwise.
        // The long-pressed row and the row tapped after it must share a colour while the untouched
        // third differs, so a tap made during selection selects its row too.
        val colours = rows(fragment).mapValues { (it.value.background?.current as? ColorDrawable)?.color }
        assertEquals(colours[urls[0]], colours[urls[1]])
        assertNotEquals(colours[urls[0]], colours[urls[2]])
    }

    @Test
    fun theSearchFindsAVisitByPartOfItsAddressAndATappedResultOpensIt() {
        val five = server.baseUrl() + "page?id=5"
        runBlocking {
            dao.insertOrUpdateHistory(five, "Five", 1, System.currentTimeMillis())
            dao.insertOrUpdateHistory(server.baseUrl() + "page?id=6", "Six", 1, System.currentTimeMillis())
        }
        history()

        assertTrue(app.tapMenu(R.id.search_history))
        // The search dialog is looked up by tag in the history fragment's parent fragment manager,
        // where the menu action is expected to have shown it.
        val search = app.screen<HistoryFragment>().parentFragmentManager
            .findFragmentByTag("SearchHistoryOrBookmarkDialogFragment") as SearchHistoryOrBookmarkDialogFragment
        // The query id=5 matches only part of the address. settle(1000) lets results arrive before
        // the adapter's items are read, and exactly page 5 must match, not page 6.
        search.binding!!.searchView.binding.editText.setText("id=5")
        app.host.settle(1000)

        assertEquals(listOf(five), search.adapter.items.map { (it as SearchResult2).url })
        search.binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.host.settle()

        assertEquals(R.id.browserFragment, app.nav.currentDestination?.id)
        assertEquals(five, app.components.core.store.state.selectedTab?.content?.url)
    }
}
