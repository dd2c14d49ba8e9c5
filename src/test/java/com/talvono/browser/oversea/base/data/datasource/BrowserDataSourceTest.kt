/*
 * Calls BrowserDataSource directly against BrowserStubServer with no UI, covering the startup
 * config, a feedback round trip and a keyword app search. Each result is cast to
 * DataResult.Success, so any other result fails the test with a ClassCastException before its data
 * is looked at.
 */
package com.talvono.browser.oversea.base.data.datasource

import android.app.Application
import com.talvono.browser.oversea.base.AppGlobals
import com.talvono.browser.oversea.base.data.DataResult
import com.talvono.browser.oversea.base.data.model.SearchAppsByKeywordParam
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.BrowserStubServer
import java.util.Locale

/** The app's BrowserDataSource against the stand-in server of stubs/server (base URL resource 2131951670). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserDataSourceTest {

    @Before
    fun startServer() {
        BrowserStubServer.start()
        // A plain Application hosts the test, so AppGlobals is given one here before any data
        // source call.
        AppGlobals.application = RuntimeEnvironment.getApplication()
    }

    @Test
    fun startupConfigBringsSearchEnginesOnTheServer() = runBlocking {
        val result = BrowserDataSource.getInstance().getStartupConfig(Locale.US)

        // Success data for the startup config is a pair of the raw JSON text and the parsed
        // config.
        val (json, config) = (result as DataResult.Success).data
        assertTrue(json.contains("\"code\":0"))
        val engine = config.searchEngine!!.first()
        // This is the engine template from the server, still holding its {searchTerms}
        // placeholder.
        assertEquals("http://127.0.0.1:18737/search?q={searchTerms}", engine.url)
        assertEquals("3", config.keys!!.first { it.key == "agreement_version" }.value)
    }

    @Test
    fun createdFeedbackIsInTheFeedbackList() = runBlocking {
        val dataSource = BrowserDataSource.getInstance()

        val created = dataSource.feedbackCreate("bug", "page froze", "the page froze on load")
        // Read after creating, with the arguments 0 and 20. The new item is picked out by its
        // content, since the list may hold others.
        val list = dataSource.feedbackList(0, 20)

        assertEquals(0, (created as DataResult.Success).data.code)
        val feedback = (list as DataResult.Success).data.data.list.first { it.content == "the page froze on load" }
        assertEquals("bug", feedback.category)
    }

    @Test
    fun keywordSearchFindsBothChatApps() = runBlocking {
        val result = BrowserDataSource.getInstance().searchAppsByKeyword("chat", SearchAppsByKeywordParam.REFERER_AG)

        val apps = (result as DataResult.Success).data.data.list!!
        // Order matters: both chat apps must appear, in the server's order.
        assertEquals(listOf("com.example.quickchat", "com.example.chatroom"), apps.map { it.pkgName })
    }
}
