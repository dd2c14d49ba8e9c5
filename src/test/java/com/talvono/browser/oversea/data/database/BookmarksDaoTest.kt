/*
 * Builds a small bookmark tree under the seeded mobile folder through the bookmarks DAO of
 * BrowserDatabase2. It reads the tree back as the folder plus its children, then deletes the
 * folder.
 */
package com.talvono.browser.oversea.data.database

import android.app.Application
import com.talvono.browser.oversea.data.bean.BookmarksEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookmarksDaoTest {
    private val dao = BrowserDatabase2.getInstance(RuntimeEnvironment.getApplication()).getBookmarksDao()

    @Test
    fun bookmarksAndFoldersAreNumberedUnderTheirParentAndReadBackAsATree() = runBlocking {
        // The database seeds the root and mobile folders when it is first created.
        withTimeout(10_000) { while (dao.getBookmarkByGuid("mobile______") == null) delay(20) }

        dao.insertOrUpdateBookmark(BookmarksEntity("f", type = 1, title = "Folder", parentGuid = "mobile______"))
        dao.insertOrUpdateBookmark(BookmarksEntity("b1", type = 0, url = "https://a.example", title = "A", parentGuid = "mobile______"))
        dao.insertOrUpdateBookmark(BookmarksEntity("b2", type = 0, url = "https://b.example", title = "B", parentGuid = "mobile______"))
        // A url that is already bookmarked only takes the new title.
        dao.insertOrUpdateBookmark(BookmarksEntity("b3", type = 0, url = "https://a.example", title = "A2", parentGuid = "f"))

        // Given the mobile folder's guid, this call returns that folder's entity together with its
        // direct children.
        val tree = dao.deleteBookmarksByUrl("mobile______")!!
        // The mobile folder sits under the seeded root folder.
        assertEquals("root________", tree.bookmarksEntity.parentGuid)
        // Folder f and bookmark b1 both get position 0 and b2 gets 1, so folders and bookmarks are
        // counted separately under one parent.
        assertEquals(mapOf("f" to 0u, "b1" to 0u, "b2" to 1u), tree.children.associate { it.guid to it.position })
        assertEquals("A2", tree.children.single { it.guid == "b1" }.title)
        // The repeated url made no row of its own.
        assertNull(dao.getBookmarkByGuid("b3"))

        dao.deleteBookmark("mobile______")
        // Deleting the folder also removes its children, while the root folder stays.
        assertNull(dao.getBookmarkByGuid("b1"))
        assertNotNull(dao.getBookmarkByGuid("root________"))
    }
}
