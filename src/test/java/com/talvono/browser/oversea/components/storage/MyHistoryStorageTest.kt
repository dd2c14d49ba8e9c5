package com.talvono.browser.oversea.components.storage

import android.app.Application
import kotlinx.coroutines.runBlocking
import mozilla.components.concept.storage.PageVisit
import mozilla.components.concept.storage.VisitType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The history search (job 42) finds pages the user visited and leaves out downloads and reloads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyHistoryStorageTest {

    private val storage = MyHistoryStorage(RuntimeEnvironment.getApplication())

    /** The database instance outlives the test (Robolectric keeps the app's statics): leave it empty. */
    @After
    fun clearHistory() = runBlocking { storage.deleteEverything() }

    @Test
    fun searchFindsVisitedPagesButNotDownloadsOrReloads() = runBlocking {
        storage.recordVisit("https://news.example/today", PageVisit(VisitType.LINK))
        storage.recordVisit("https://news.example/app.apk", PageVisit(VisitType.DOWNLOAD))
        storage.recordVisit("https://news.example/reloaded", PageVisit(VisitType.RELOAD))
        storage.recordVisit("https://other.example/", PageVisit(VisitType.TYPED))

        val found = storage.getHistoryListByQuery("news")

        assertEquals(listOf("https://news.example/today"), found.map { it.url })
    }
}
