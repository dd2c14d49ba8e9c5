/*
 * Records visits through the visit history DAO of BrowserDatabase2, revisiting one URL, and checks
 * the visit count, the order, the fields a revisit keeps and deletion by a time range.
 */
package com.talvono.browser.oversea.data.database

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VisitHistoryDaoTest {
    private val dao = BrowserDatabase2.getInstance(RuntimeEnvironment.getApplication()).getVisitHistoryDao()

    @Test
    fun aRevisitCountsUpAndMovesTheUrlFirstButKeepsItsTitle() = runBlocking {
        dao.insertOrUpdateHistory("https://a.example", "A", 1, 100)
        dao.insertOrUpdateHistory("https://b.example", "B", 1, 200)
        dao.insertOrUpdateHistory("https://a.example", "A later", 2, 300)

        val all = dao.getAll()
        // a.example now comes first with count 2, its latest ts of 300 being above b's 200.
        assertEquals(listOf("https://a.example" to 2, "https://b.example" to 1), all.map { it.url to it.count })
        // The revisit set ts to 300 but kept the first title and type, though "A later" and 2 were
        // passed.
        assertEquals(listOf("A", 300L, 1), all.first().let { listOf(it.title, it.ts, it.type) })

        dao.deleteBetween(250, 350)
        assertEquals(listOf("https://b.example"), dao.getAll().map { it.url })
    }
}
