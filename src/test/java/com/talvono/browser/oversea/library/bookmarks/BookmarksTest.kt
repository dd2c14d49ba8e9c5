/*
 * Runs bookmark flows through the app. Before each test the stub server starts and LibraryHost
 * launches the app, accepts the agreement and opens page 3 in the browser. Each test then taps the
 * browser's menu, the library list or a screen's toolbar menu through LibraryHost, and checks the
 * current navigation destination, the back stack's arguments, the shown texts and the bookmark
 * storage, which it reads with runBlocking. The list and search tests write bookmarks and folders
 * straight to storage before opening the UI, so they know what the screens should show.
 */
package com.talvono.browser.oversea.library.bookmarks

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.browser.EnginePage
import com.talvono.browser.oversea.library.bookmarks.addfolder.AddBookmarkFolderFragment
import com.talvono.browser.oversea.library.bookmarks.edit.EditBookmarkFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.library.LibraryHost
import kotlinx.coroutines.runBlocking
import mozilla.components.browser.state.selector.selectedTab
import app.library.search.SearchResult2
import com.talvono.browser.oversea.library.SearchHistoryOrBookmarkDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BrowserStubServer

/** Bookmarks from the browser's menu (jobs 36, 37): add the page's bookmark under its title or edit it, browse the list and open one. */
@RunWith(RobolectricTestRunner::class)
class BookmarksTest {

    private lateinit var server: BrowserStubServer
    private lateinit var app: LibraryHost
    /**
     * A getter, so it reads the storage of whichever app openAPage started for the current test.
     */
    private val bookmarks get() = app.components.storage().bookmarks()

    @Before
    fun openAPage() {
        server = BrowserStubServer.start()
        app = LibraryHost(server.baseUrl() + "page?id=3")
    }

    @Test
    fun theMenuBookmarksThePageAndASecondTapOpensThatBookmarkForEditing() {
        // Reports a title for the open page through the engine page's chrome client, so the
        // bookmark added next can take that title.
        EnginePage(app.activity).run { chrome.onReceivedTitle(webView, "Page three") }
        app.tapItem(R.string.menu_add_bookmark)

        // single() fails unless exactly one bookmark exists for the page's URL.
        val added = runBlocking { bookmarks.getBookmarksByUrl(app.url) }.single()
        assertEquals("Page three", added.title)
        assertEquals(R.id.browserFragment, app.nav.currentDestination?.id)

        // Once the page is bookmarked, the menu item to tap is the edit one.
        app.tapItem(R.string.menu_edit_bookmark)

        assertEquals(R.id.bookmarkEditFragment, app.nav.currentDestination?.id)
        // The editor receives the bookmark's guid as the guidToEdit navigation argument.
        assertEquals(added.guid, app.nav.currentBackStackEntry?.arguments?.getString("guidToEdit"))
        assertTrue(app.host.texts().contains(app.url))
        // The browser hid the toolbar; the edit screen shows it again, with its Save.
        assertTrue(app.activity.findViewById<Toolbar>(R.id.navigationToolbar)!!.isShown)
        app.screen<EditBookmarkFragment>().binding!!.inputView.setText("Renamed")
        // tapMenu returns false when the toolbar has no save item, and the assertion then fails.
        assertTrue(app.tapMenu(R.id.save_bookmark_button))
        // Saving renames the bookmark in place: there is still exactly one bookmark for the URL,
        // and its title is now Renamed.
        assertEquals(listOf("Renamed"), runBlocking { bookmarks.getBookmarksByUrl(app.url) }.map { it.title })
    }

    @Test
    fun theListShowsTheFoldersBookmarksAndATappedOneOpensInTheBrowser() {
        val other = server.baseUrl() + "page?id=9"
        runBlocking {
            bookmarks.addFolder(BookmarkFragment.ROOT, "Reading")
            bookmarks.addBookmark(other, "Nine")
        }

        app.tapItem(R.string.library_bookmarks)

        assertEquals(R.id.bookmarkFragment, app.nav.currentDestination?.id)
        assertTrue(app.host.texts().containsAll(listOf("Reading", "Nine")))

        val list = app.activity.findViewById<RecyclerView>(R.id.bookmarkList)!!
        // Picks the laid-out row bound to adapter position 1; the test relies on the bookmark
        // Nine, not the Reading folder, sitting at that position.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { list.getChildViewHolder(it).bindingAdapterPosition == 1 }
        row.performClick()
        app.host.settle()

        assertEquals(R.id.browserFragment, app.nav.currentDestination?.id)
        assertEquals(other, app.components.core.store.state.selectedTab?.content?.url)
    }

    @Test
    fun eachFolderAddedFromTheListGoesInTheMobileRoot() {
        app.tapItem(R.string.library_bookmarks)
        // Each pass adds one folder through the add-folder screen, and each pass must return to
        // the bookmark list.
        for (name in listOf("First", "Second")) {
            assertTrue(app.tapMenu(R.id.add_bookmark_folder))
            app.screen<AddBookmarkFolderFragment>().binding!!.folderName.setText(name)
            assertTrue(app.tapMenu(R.id.confirm_add_folder_button))
            assertEquals(R.id.bookmarkFragment, app.nav.currentDestination?.id)
        }

        val root = runBlocking { bookmarks.getTree(BookmarkFragment.ROOT, false) }!!
        // The root's children must be exactly the two new folders, in the order they were added.
        assertEquals(listOf("First", "Second"), root.children!!.map { it.title })
    }

    @Test
    fun theMenusSearchFindsBookmarksByTitleButNoFoldersAndATappedOneOpens() {
        val garden = server.baseUrl() + "page?id=11"
        runBlocking {
            bookmarks.addFolder(BookmarkFragment.ROOT, "Garden folder")
            bookmarks.addBookmark(garden, "Gardening tips")
            bookmarks.addBookmark(server.baseUrl() + "page?id=12", "Cooking")
        }
        app.tapItem(R.string.library_bookmarks)

        assertTrue(app.tapMenu(R.id.search_bookmarks))
        // The search opens as a dialog fragment in the bookmark screen's parent fragment manager,
        // and is found there by its tag.
        val search = app.screen<BookmarkFragment>().parentFragmentManager
            .findFragmentByTag("SearchHistoryOrBookmarkDialogFragment") as SearchHistoryOrBookmarkDialogFragment
        search.binding!!.searchView.binding.editText.setText("garden")
        app.host.settle(1000)

        // The lowercase query garden returns Gardening tips, while neither the folder Garden
        // folder nor Cooking appears in the results.
        assertEquals(listOf("Gardening tips"), search.adapter.items.map { (it as SearchResult2).title })
        // Tapping the first result opens its URL in the browser's selected tab.
        search.binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.host.settle()

        assertEquals(R.id.browserFragment, app.nav.currentDestination?.id)
        assertEquals(garden, app.components.core.store.state.selectedTab?.content?.url)
    }
}
