/*
 * Checks, using only the bookmark storage under a plain Application with no activity started, that
 * getAllBookmarks returns an added bookmark but not an added folder. Each created guid is recorded
 * in added so that the @After clear deletes it again. The results are filtered to those guids, so
 * bookmarks that other tests leave in the shared database cannot affect the assertion.
 */
package com.talvono.browser.oversea.home.torbetro

import android.app.Application
import com.talvono.browser.oversea.components.storage.MyBookmarksStorage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoriteSitesBookmarksTest {
    private val storage = MyBookmarksStorage(RuntimeEnvironment.getApplication())
    private val added = mutableListOf<String>()

    @After
    fun clear() = runBlocking {
        // The database is one per process, shared with the other tests.
        added.forEach { storage.deleteNode(it) }
    }

    @Test
    fun theFavouritesOfferEveryBookmarkedPageButNoFolder() = runBlocking {
        added += storage.addItem("https://favourite.example", "Favourite")
        added += storage.addFolder("mobile______", "Favourite folder")

        val favourites = storage.getAllBookmarks().filter { it.guid in added }

        assertEquals(listOf("https://favourite.example"), favourites.map { it.url })
    }
}
