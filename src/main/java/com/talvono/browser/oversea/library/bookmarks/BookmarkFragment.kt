package com.talvono.browser.oversea.library.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.addMenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.browser.callbacks.MultiLambda
import app.di.StoreProvider
import app.nav.BookmarkEditFragmentAction
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.components.storage.BookmarkSource
import com.talvono.browser.oversea.ext.navController
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.library.LibraryFragment
import com.talvono.browser.oversea.library.SearchHistoryOrBookmarkDialogFragment
import kotlinx.coroutines.launch
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.lib.state.ext.consumeFrom
import mozilla.components.support.base.feature.UserInteractionHandler

/**
 * The bookmarks of one folder ("currentRoot", the mobile root by default): open, select, edit or
 * delete them, add a folder.
 */
class BookmarkFragment : LibraryFragment<BookmarkNode>(), UserInteractionHandler, MenuProvider {

    lateinit var bookmarkView: BookmarkViewHolder
    private lateinit var bookmarkStore: BookmarkFragmentStore
    private val folderViewModel: BookmarkFolderViewModel by activityViewModels()

    private val currentRoot: String
        get() = arguments?.getString("currentRoot") ?: ROOT

    private val bookmarksStorage: BookmarkSource
        get() = navController.getStore().bookmarksStorage

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bookmark, container, false)
        bookmarkStore = StoreProvider.obtainStore(this) {
            BookmarkFragmentStore(BookmarkFragmentState(tree = null))
        }
        val interactor = BookmarkController(this, bookmarkStore)
        bookmarkView = BookmarkViewHolder(view.findViewById<LinearLayout>(R.id.bookmarkLayout), interactor)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        // The list, its mode, the title and the empty hint follow each state.
        val render = MultiLambda(15, this)
        consumeFrom(bookmarkStore) { render(it) }
    }

    override fun onResume() {
        super.onResume()
        // Shows the toolbar, where the list's menu is; the folder's own title follows once loaded.
        setFragmentTitle(getString(R.string.library_bookmarks))
        // Reloaded on each return, so edits made on other screens show.
        loadTree()
        // A folder chosen or added in a finished flow is not carried into the next add or edit.
        folderViewModel.selectedFolder = null
    }

    private fun loadTree() {
        bookmarkStore.dispatch(BookmarkFragmentAction.StartLoading)
        viewLifecycleOwner.lifecycleScope.launch {
            val tree = bookmarksStorage.getTree(currentRoot, false)
            if (tree != null) {
                bookmarkStore.dispatch(BookmarkFragmentAction.Change(tree))
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        if (bookmarkStore.state.mode is BookmarkFragmentState.Mode.Selecting) {
            menuInflater.inflate(R.menu.bookmarks_select_multi, menu)
            // Only one bookmark at a time can be edited.
            menu.findItem(R.id.edit_bookmark_multi_select)?.isVisible =
                bookmarkStore.state.mode.selectedItems.size == 1
        } else {
            menuInflater.inflate(R.menu.bookmarks_menu, menu)
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        val selected = bookmarkStore.state.mode.selectedItems
        return when (item.itemId) {
            R.id.search_bookmarks -> {
                // The search dialog's tapped result comes back under the "search" key, as on the
                // history screen.
                parentFragmentManager.setFragmentResultListener("search", viewLifecycleOwner) { _, result ->
                    result.getString("url")?.let { url ->
                        (activity as? HomeActivity)?.openToBrowserAndLoad(searchTermOrURL = url, from = BrowserDirection.FromGlobal)
                    }
                }
                SearchHistoryOrBookmarkDialogFragment().apply { arguments = bundleOf("search_type" to 1) }
                    .show(parentFragmentManager, "SearchHistoryOrBookmarkDialogFragment")
                true
            }
            R.id.add_bookmark_folder -> {
                findNavController().navigate(R.id.bookmarkAddFolderFragment)
                true
            }
            R.id.edit_bookmark_multi_select -> {
                selected.firstOrNull()?.let {
                    findNavController().navigate(BookmarkEditFragmentAction(it.guid))
                }
                true
            }
            R.id.delete_bookmarks_multi_select -> {
                bookmarkStore.dispatch(BookmarkFragmentAction.DeselectAll)
                viewLifecycleOwner.lifecycleScope.launch {
                    selected.forEach { bookmarksStorage.deleteNode(it.guid) }
                    loadTree()
                }
                true
            }
            else -> false
        }
    }

    override fun onBackPressed(): Boolean = bookmarkView.onBackPressed()

    override fun isTopLevelDestination(): Boolean = currentRoot == ROOT

    companion object {
        /** The folder bookmarks are added to and the list opens on. */
        const val ROOT = "mobile______"
    }
}
