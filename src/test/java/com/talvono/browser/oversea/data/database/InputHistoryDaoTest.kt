/*
 * Saves keywords and one URL in the input history of BrowserDatabase, then reads them back newest
 * first with findRecent, whose false second argument leaves out the URL entry. It then deletes one
 * keyword by its content and finally deletes everything.
 */
package com.talvono.browser.oversea.data.database

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.talvono.browser.oversea.data.bean.InputHistoryEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InputHistoryDaoTest {
    private val dao = BrowserDatabase.getInstance(RuntimeEnvironment.getApplication()).inputHistoryDao

    @Test
    fun savesListsNewestFirstAndDeletesKeywords() = runBlocking {
        dao.insertOrUpdateInputHistory(InputHistoryEntity(isUrl = false, content = "cats", ts = 1))
        dao.insertOrUpdateInputHistory(InputHistoryEntity(isUrl = false, content = "dogs", ts = 2))
        dao.insertOrUpdateInputHistory(InputHistoryEntity(isUrl = true, content = "https://a.example", ts = 3))
        // Searching "cats" again moves it to the top instead of adding a second row.
        dao.insertOrUpdateInputHistory(InputHistoryEntity(isUrl = false, content = "cats", ts = 4))

        // Rows come back ordered by ts: cats now has 4 and dogs 2, and the URL row with ts 3 is
        // not in a false query.
        assertEquals(listOf("cats", "dogs"), dao.findRecent(50, false).map { it.content })
        // The first argument caps the count.
        assertEquals(listOf("cats"), dao.findRecent(1, false).map { it.content })

        dao.deleteByContent("cats")
        assertEquals(listOf("dogs"), dao.findRecent(50, false).map { it.content })
        dao.deleteAllInputHistory()
        // Deleting everything also clears the URL entries.
        assertEquals(emptyList<InputHistoryEntity>(), dao.findRecent(50, true))
    }
}
