/*
 * Exercises the search page end to end. HomeActivity is started through AppHost with the stub
 * server running. submit() accepts the agreement, taps the home search box and sends text through
 * the page's BrowserSearchView, and searchPage() reopens the page by navigation for the next
 * check. Tests then read the selected tab's URL from the browser store, the keyword history list,
 * the recent-visit chips, the clipboard card and the input-history rows in BrowserDatabase.
 */
package com.talvono.browser.oversea.search

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView
import app.settings.provider.SettingsProvider
import com.talvono.browser.oversea.AppHost
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.browser.EnginePage
import com.talvono.browser.oversea.data.database.BrowserDatabase
import com.talvono.browser.oversea.view.BrowserHomeSearchView
import com.talvono.browser.oversea.view.BrowserSearchView
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.state.selector.selectedTab
import androidx.recyclerview.widget.RecyclerView
import app.history.adapter.HistoryAdapter
import com.talvono.browser.oversea.library.history.History
import com.talvono.browser.oversea.view.shortcut.SearchShortcutView
import mozilla.components.browser.engine.system.SystemEngineSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BrowserStubServer

/** The search page opened from the home search box: what a submitted text loads and keeps. */
@RunWith(RobolectricTestRunner::class)
class SearchPageTest {

    /**
     * One AppHost serves the whole test, so submit and the later helpers all act on the activity
     * it started.
     */
    private val host = AppHost()
    private lateinit var server: BrowserStubServer

    @Before
    fun startServer() {
        server = BrowserStubServer.start()
    }

    /** The database outlives the test's Application; the next test starts without these entries. */
    @After
    fun clearInputHistory() = runBlocking {
        BrowserDatabase.getInstance(RuntimeEnvironment.getApplication()).inputHistoryDao.deleteAllInputHistory()
    }

    /** Agrees, taps the home search box and submits [text] on the search page. */
    private fun submit(text: String): HomeActivity {
        val activity = host.start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) as HomeActivity
        assertTrue(host.click("agreeButton"))
        (activity.findViewById<BrowserHomeSearchView>(R.id.searchView)!!.getChildAt(0) as ViewGroup).performClick()
        // The search box's first child takes the tap; settle(1000) lets navigation to the search
        // page finish before the destination is checked.
        host.settle(1000)
        assertEquals(R.id.browserSearchFragment, activity.navHostFragment.navController.currentDestination?.id)
        submitOnPage(activity, text)
        return activity
    }

    private fun submitOnPage(activity: HomeActivity, text: String) {
        activity.findViewById<BrowserSearchView>(R.id.search_page_browser_view)!!.run {
            setText(text)
            // doSearch submits whatever text was set, whether a keyword or an address; settle()
            // then lets the load and navigation complete.
            doSearch()
        }
        host.settle()
    }

    /** Opens the search page again, from the browser's toolbar. */
    private fun searchPage(activity: HomeActivity) {
        activity.navHostFragment.navController.navigate(R.id.browserSearchFragment)
        host.settle(1000)
    }

    /** The keyword history's rows on the search page, by their text. */
    private fun historyRows(activity: HomeActivity): Map<String, View> {
        val list = activity.findViewById<SearchKeywordHistoryView>(R.id.search_page_history_view)!!.getRecyclerView()
        // Rows are keyed by their label text and only laid-out children are included; two rows
        // with the same label would keep just the last one.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.label)!!.text.toString() }
    }

    private fun selectedUrl(activity: HomeActivity) =
        SettingsProvider.components(activity).core.store.state.selectedTab?.content?.url

    @Test
    fun aSubmittedTextIsSearchedWithTheSelectedEngine() {
        val activity = submit("red fox")

        assertEquals(R.id.browserFragment, activity.navHostFragment.navController.currentDestination?.id)
        // The keyword goes to the stub server's search endpoint with its space encoded as %20.
        assertEquals(server.baseUrl() + "search?q=red%20fox", selectedUrl(activity))
    }

    @Test
    fun aSubmittedKeywordIsListedInTheHistoryOnTheNextSearch() {
        val activity = submit("red fox")

        searchPage(activity)

        val listed = mutableListOf<String>()
        // collect gathers text from every shown TextView under the history view, so the check
        // passes wherever the keyword is displayed in it; the gathered list is the failure
        // message.
        collect(activity.findViewById<SearchKeywordHistoryView>(R.id.search_page_history_view)!!, listed)
        assertTrue(listed.toString(), listed.contains("red fox"))
    }

    /** Job 15: a tapped keyword is searched again (the app search page); in edit mode an entry's icon removes it. */
    @Test
    fun aTappedHistoryKeywordIsSearchedAgainAndOneRemovedInEditModeIsGone() = runBlocking {
        val activity = submit("red fox")
        searchPage(activity)
        submitOnPage(activity, "blue whale")
        searchPage(activity)
        val history = activity.findViewById<SearchKeywordHistoryView>(R.id.search_page_history_view)!!

        // The clear icon switches the list into edit mode. In that mode a row's input_history_icon
        // removes the entry from the list and from the database.
        history.findViewById<View>(R.id.keyword_history_clear_icon)!!.performClick()
        historyRows(activity).getValue("red fox").findViewById<View>(R.id.input_history_icon)!!.performClick()
        host.settle(1000)
        assertEquals(setOf("blue whale"), historyRows(activity).keys)
        assertNull(BrowserDatabase.getInstance(activity).inputHistoryDao.findByContent("red fox"))

        // Cancelling leaves edit mode, so a tap on the row now searches the keyword again, which
        // must open the app search page showing it.
        history.findViewById<View>(R.id.keyword_history_cancel)!!.performClick()
        historyRows(activity).getValue("blue whale").performClick()
        host.settle()
        assertEquals(R.id.appSearchFragment, activity.navHostFragment.navController.currentDestination?.id)
        assertTrue(host.texts().toString(), host.texts().contains("blue whale"))
    }

    /** Job 14: the pages visited show as recent-visit chips on the search page; a chip opens its page. */
    @Test
    fun visitedPagesShowAsRecentVisitsOnTheSearchPage() {
        val activity = submit(server.baseUrl() + "page?id=3")
        val session = selectedSession(activity)
        // The engine reports each page the tab shows.
        for (id in 3..4) shadowOf(session.webView).webViewClient.doUpdateVisitedHistory(session.webView, server.baseUrl() + "page?id=$id", false)
        // Page 3 was loaded by the submit, and pages 3 and 4 are reported through the engine
        // callback, so the chips must hold exactly these two URLs.
        host.settle(1000)
        searchPage(activity)

        val chips = activity.findViewById<SearchShortcutView>(R.id.search_page_shortcut_view)!!
        assertTrue(chips.isShown)
        val list = recyclerIn(chips)!!
        // The adapter's items give the URLs in adapter order. The second laid-out child is clicked
        // and must open visits[1], which relies on child order matching item order.
        val visits = (list.adapter as HistoryAdapter).items.map { (it as History).url }
        assertEquals(setOf(server.baseUrl() + "page?id=3", server.baseUrl() + "page?id=4"), visits.toSet())
        assertEquals(2, list.childCount)
        list.getChildAt(1).performClick()
        host.settle()
        assertEquals(R.id.browserFragment, activity.navHostFragment.navController.currentDestination?.id)
        assertEquals(visits[1], selectedUrl(activity))
    }

    /**
     * Searches depth-first and returns view itself if it is a RecyclerView, otherwise the first
     * one found among its descendants, or null when there is none.
     */
    private fun recyclerIn(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recyclerIn(view.getChildAt(it)) }
        else -> null
    }

    private fun selectedSession(activity: HomeActivity) =
        SettingsProvider.components(activity).core.store.state.selectedTab!!.engineState.engineSession as SystemEngineSession

    /**
     * A view that is not shown is skipped together with its children, so hidden text is never
     * collected.
     */
    private fun collect(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    /** Job 13: a tap on the browser's address opens the search page on it; another address typed there loads. */
    @Test
    fun theTappedAddressIsShownOnTheSearchPageAndANewOneLoads() {
        val activity = submit(server.baseUrl() + "page?id=3")
        // Clicking the toolbar's origin view, which displays the address, must open the search
        // page with the current URL already in its text field.
        activity.findViewById<mozilla.components.browser.toolbar.BrowserToolbar>(R.id.toolbar)!!.display.originView.performClick()
        host.settle(1000)
        assertEquals(R.id.browserSearchFragment, activity.navHostFragment.navController.currentDestination?.id)
        assertEquals(server.baseUrl() + "page?id=3", activity.findViewById<BrowserSearchView>(R.id.search_page_browser_view)!!.getText())

        submitOnPage(activity, server.baseUrl() + "page?id=4")
        assertEquals(R.id.browserFragment, activity.navHostFragment.navController.currentDestination?.id)
        assertEquals(server.baseUrl() + "page?id=4", selectedUrl(activity))
    }

    /** Job 14: the clipboard card offers to open a copied link and to search copied words. */
    @Test
    fun theClipboardCardOpensACopiedLinkAndSearchesCopiedWords() {
        val activity = submit("red fox")
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)!!
        fun label() = activity.findViewById<TextView>(R.id.clipboard_label)!!.text.toString()
        // The clip's label is empty, so only its text decides the card: an address gives the link
        // option and plain words give the search option. The page is reopened after each change so
        // the card is shown again.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", server.baseUrl() + "page?id=3"))
        searchPage(activity)
        assertEquals("Open the copied link", label())

        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("", "blue whale"))
        searchPage(activity)
        assertEquals("Search for the copied text", label())
    }

    /** Job 15: a typed address's row takes its page's title once the engine reports it; a keyword's row takes none. */
    @Test
    fun aSubmittedAddressIsLoadedAndKeptInTheInputHistoryWithItsPagesTitle() = runBlocking {
        val url = server.baseUrl() + "page?id=3"
        val activity = submit(url)
        val dao = BrowserDatabase.getInstance(activity).inputHistoryDao

        assertEquals(url, selectedUrl(activity))
        // The submitted address must be stored as a URL row; the row itself is printed if the
        // check fails.
        assertTrue(dao.findByContent(url).toString(), dao.findByContent(url)?.isUrl == true)
        // EnginePage delivers the title to the page's chrome client, and it must land on the
        // input-history row of the address being shown.
        EnginePage(activity).run { chrome.onReceivedTitle(webView, "Page three") }
        host.settle()
        assertEquals("Page three", dao.findByContent(url)?.title)

        searchPage(activity)
        submitOnPage(activity, "weather")
        EnginePage(activity).run { chrome.onReceivedTitle(webView, "Results for weather") }
        host.settle()
        // A keyword row takes no title even when its results page reports one, and the earlier
        // address keeps its own title.
        assertNull(dao.findByContent("weather")!!.title)
        assertEquals("Page three", dao.findByContent(url)?.title)

        // a second typed address starts without the keyword's results title and takes its own
        val next = server.baseUrl() + "page?id=4"
        searchPage(activity)
        submitOnPage(activity, next)
        EnginePage(activity).run { chrome.onReceivedTitle(webView, "Page four") }
        host.settle()
        assertEquals("Page four", dao.findByContent(next)?.title)
        // a move within the page keeps its title
        EnginePage(activity).run { client.onPageFinished(webView, "$next#more") }
        host.settle()
        assertEquals("Page four", SettingsProvider.components(activity).core.store.state.selectedTab?.content?.title)
    }
}
