/*
 * Inserts shortcuts through the shortcuts DAO of BrowserDatabase and checks their positions and
 * how a second insert with a known URL is merged.
 */
package com.talvono.browser.oversea.data.database

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.talvono.browser.oversea.data.bean.ShortcutsEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortcutsDaoTest {
    private val dao = BrowserDatabase.getInstance(RuntimeEnvironment.getApplication()).shortcutsDao

    @Test
    fun newShortcutsGoLastAndAKnownUrlOnlyTakesTheNewTitle() = runBlocking {
        dao.insertOrUpdateShortcut(ShortcutsEntity(id = "a", url = "https://a.example", title = "A"))
        dao.insertOrUpdateShortcut(ShortcutsEntity(id = "b", url = "https://b.example", title = "B"))
        dao.insertOrUpdateShortcut(ShortcutsEntity(id = "c", url = "https://a.example", title = "A2"))

        val all = dao.getAllShortcuts()
        // Positions follow insertion order from 0, and id c made no row of its own.
        assertEquals(listOf("a" to 0, "b" to 1), all.map { it.id to it.position })
        // The existing row for that URL carries the newer title.
        assertEquals("A2", dao.findByUrl("https://a.example").single().title)
    }
}
