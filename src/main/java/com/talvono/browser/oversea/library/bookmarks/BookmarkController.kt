package com.talvono.browser.oversea.library.bookmarks

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.BookmarkNodeType

/**
 * Carries out what the user does on the bookmark list: a bookmark opens in the browser, a folder
 * opens as its own list, and the selection follows select and deselect.
 */
class BookmarkController(
    private val fragment: BookmarkFragment,
    private val store: BookmarkFragmentStore
) : BookmarkInteractor {

    override fun open(item: BookmarkNode) {
        when (item.type) {
            BookmarkNodeType.ITEM -> item.url?.let { url ->
                (fragment.activity as? HomeActivity)?.openToBrowserAndLoad(
                    searchTermOrURL = url,
                    from = BrowserDirection.FromGlobal
                )
            }
            BookmarkNodeType.FOLDER -> fragment.findNavController().navigate(
                R.id.bookmarkFragment,
                bundleOf("currentRoot" to item.guid)
            )
            BookmarkNodeType.SEPARATOR -> Unit
        }
    }

    override fun select(item: BookmarkNode) {
        // Separators are never selected.
        if (item.type == BookmarkNodeType.SEPARATOR) {
            return
        }
        store.dispatch(BookmarkFragmentAction.Select(item))
    }

    override fun deselect(item: BookmarkNode) {
        store.dispatch(BookmarkFragmentAction.Deselect(item))
    }

    override fun onItemClick(view: View, bookmarkNode: BookmarkNode) {
        open(bookmarkNode)
    }

    /** Back while selecting: the selection is cleared. */
    override fun enterEditMode() {
        store.dispatch(BookmarkFragmentAction.DeselectAll)
    }

    /** Back in normal mode: leaves the list (to the parent folder or the previous screen). */
    override fun exitEditMode() {
        fragment.findNavController().popBackStack()
    }

    /** The menu follows the mode. */
    override fun onModeChanged(mode: BookmarkFragmentState.Mode) {
        fragment.activity?.invalidateOptionsMenu()
    }
}
