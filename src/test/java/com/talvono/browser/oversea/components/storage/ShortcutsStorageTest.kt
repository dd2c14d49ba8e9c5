/*
 * Adds a shortcut through ShortcutsStorage and reads it back by its URL, checking its title, image
 * URL and user-added flag; a URL that was never added must give null.
 */
package com.talvono.browser.oversea.components.storage

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortcutsStorageTest {
    private val storage = ShortcutsStorage(RuntimeEnvironment.getApplication())

    /**
     * Deleting by this URL removes the row the test adds, so each run starts without it.
     */
    @After
    fun clear() = runBlocking {
        // The database is one per process, shared with the other tests.
        storage.getDao().deleteByUrl("https://shortcut-storage.example")
    }

    @Test
    fun anAddedShortcutIsFoundByItsUrlAsTheUsersOwn() = runBlocking {
        storage.addShortcut("https://shortcut-storage.example", "A", true, "https://shortcut-storage.example/icon.png")

        val found = storage.getShortcutsByUrl("https://shortcut-storage.example")!!
        assertEquals("A", found.title)
        assertEquals("https://shortcut-storage.example/icon.png", found.imageUrl)
        assertEquals(true, found.isUserAdded)
        // A lookup for a URL that was never added returns null rather than throwing.
        assertNull(storage.getShortcutsByUrl("https://other.example"))
    }
}
