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
import com.talvono.browser.oversea.data.database.BrowserDatabase
import com.talvono.browser.oversea.view.BrowserHomeSearchView
import com.talvono.browser.oversea.view.BrowserSearchView
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.state.selector.selectedTab
import org.junit.Assert.assertEquals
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
        host.settle(1000)
        assertEquals(R.id.browserSearchFragment, activity.navHostFragment.navController.currentDestination?.id)
        activity.findViewById<BrowserSearchView>(R.id.search_page_browser_view)!!.run {
            setText(text)
            doSearch()
        }
        host.settle()
        return activity
    }

    private fun selectedUrl(activity: HomeActivity) =
        SettingsProvider.components(activity).core.store.state.selectedTab?.content?.url

    @Test
    fun aSubmittedTextIsSearchedWithTheSelectedEngine() {
        val activity = submit("red fox")

        assertEquals(R.id.browserFragment, activity.navHostFragment.navController.currentDestination?.id)
        assertEquals(server.baseUrl() + "search?q=red%20fox", selectedUrl(activity))
    }

    @Test
    fun aSubmittedKeywordIsListedInTheHistoryOnTheNextSearch() {
        val activity = submit("red fox")

        activity.navHostFragment.navController.navigate(R.id.browserSearchFragment)
        host.settle(1000)

        val listed = mutableListOf<String>()
        collect(activity.findViewById<SearchKeywordHistoryView>(R.id.search_page_history_view)!!, listed)
        assertTrue(listed.toString(), listed.contains("red fox"))
    }

    private fun collect(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    @Test
    fun aSubmittedAddressIsLoadedAndKeptInTheInputHistory() = runBlocking {
        val url = server.baseUrl() + "page?id=3"
        val activity = submit(url)

        assertEquals(url, selectedUrl(activity))
        val saved = BrowserDatabase.getInstance(activity).inputHistoryDao.findByContent(url)
        assertTrue(saved.toString(), saved?.isUrl == true)
    }
}
