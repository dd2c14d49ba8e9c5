/*
 * Loads the node named by the "guidToEdit" argument and fills the name field, the address field
 * and the folder label. Save writes the title, address, parent and position back through
 * bookmarksStorage.updateNode, then leaves the screen. The parent comes from the activity-scoped
 * BookmarkFolderViewModel when the select-folder screen set one, and otherwise from the node's
 * stored parent. Save clears that shared choice afterwards. bookmarkNode and bookmarkParent stay
 * null until the load coroutine in onViewCreated finishes, so Save does nothing before then.
 * Delete first shows a ConfirmDialog, and deleteBookmark builds the block that removes the node,
 * shows a toast on the main thread and pops back.
 */
package com.talvono.browser.oversea.library.bookmarks.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.MenuProvider
import androidx.core.view.addMenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.actions.FragmentClickListener2
import app.actions.ViewClickListener
import app.callback.FragmentCallback
import app.dialog.ConfirmDialog
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.components.storage.BookmarkNodeUpdate
import com.talvono.browser.oversea.components.storage.BookmarkSource
import com.talvono.browser.oversea.databinding.FragmentEditBookmarkBinding
import com.talvono.browser.oversea.ext.navController
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.library.bookmarks.BookmarkFolderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.BookmarkNodeType

/**
 * Edits one bookmark or folder ("guidToEdit"): its name, its address (bookmarks only) and its
 * folder; saves it or deletes it after a confirmation.
 */
class EditBookmarkFragment : Fragment(), MenuProvider {

    /**
     * Set in onCreateView and cleared in onDestroyView. Coroutines re-read it because the view can
     * go away while they suspend.
     */
    @JvmField
    var binding: FragmentEditBookmarkBinding? = null

    /**
     * A Lazy, so the activity-scoped model is fetched at the first .value access, which happens
     * after the fragment is attached.
     */
    @JvmField
    val folderViewModel: Lazy<BookmarkFolderViewModel> = activityViewModels()

    /**
     * Null until the load finishes, and stays null if the guid is not found. Save returns early
     * while it is null.
     */
    @JvmField
    var bookmarkNode: BookmarkNode? = null

    /**
     * The folder Save moves the node into. It is null when no folder was chosen and the stored
     * parent is missing or not found; Save then keeps node.parentGuid.
     */
    private var bookmarkParent: BookmarkNode? = null

    /**
     * The !! makes a missing "guidToEdit" fail at first use, and requireArguments throws when
     * there are no arguments at all.
     */
    private val guidToEdit: String
        get() = requireArguments().getString("guidToEdit")!!

    private val bookmarksStorage: BookmarkSource
        get() = navController.getStore().bookmarksStorage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEditBookmarkBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        val binding = binding!!
        binding.clearNameButton.setOnClickListener(ViewClickListener(22, this))
        binding.bookmarkFolderSelector.setOnClickListener(FragmentClickListener2(21, this))
        viewLifecycleOwner.lifecycleScope.launch {
            // An unknown guid ends the load and leaves the form empty.
            val node = bookmarksStorage.getBookmark(guidToEdit) ?: return@launch
            bookmarkNode = node
            // A folder chosen on the select-folder screen wins over the stored parent.
            bookmarkParent = folderViewModel.value.selectedFolder
                ?: node.parentGuid?.let { bookmarksStorage.getBookmark(it) }
            // Re-read after the storage calls suspended, since the view may have been destroyed by
            // then.
            val currentBinding = this@EditBookmarkFragment.binding ?: return@launch
            // A field that already holds text is not overwritten by the stored title and address.
            if (currentBinding.inputView.text.isNullOrEmpty()) {
                currentBinding.inputView.setText(node.title)
                currentBinding.bookmarkUrlEdit.setText(node.url)
            }
            // Folders have no address.
            currentBinding.bookmarkUrlEdit.visibility =
                if (node.type == BookmarkNodeType.ITEM) View.VISIBLE else View.GONE
            // Falls back to the root's label, as the other bookmark screens do.
            currentBinding.bookmarkFolderSelector.text =
                bookmarkParent?.title ?: getString(R.string.library_bookmarks)
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the toolbar, where Save and Delete are; the browser, which can open this screen, hides it.
        setFragmentTitle(getString(R.string.menu_edit_bookmark))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.bookmarks_edit, menu)
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save_bookmark_button -> {
                updateBookmarkNode()
                true
            }
            R.id.delete_bookmark_button -> {
                displayDeleteBookmarkDialog()
                true
            }
            else -> false
        }
    }

    private fun updateBookmarkNode() {
        val binding = binding ?: return
        val node = bookmarkNode ?: return
        // The title is taken as typed. Only an all-blank title is refused, with a toast.
        val title = binding.inputView.text.toString()
        if (title.isBlank()) {
            Toast.makeText(requireContext(), R.string.bookmark_name_required, Toast.LENGTH_SHORT).show()
            return
        }
        // For a folder the hidden address field is ignored and its stored url is kept.
        val url = if (node.type == BookmarkNodeType.ITEM) binding.bookmarkUrlEdit.text.toString() else node.url
        // Example: a node at position 3 in folder A. If A is still the parent, it keeps position
        // 3. If folder B was chosen, the position is null.
        val parentGuid = bookmarkParent?.guid ?: node.parentGuid
        // Moving to another folder puts it at the folder's end (no position).
        val position = if (parentGuid == node.parentGuid) node.position else null
        viewLifecycleOwner.lifecycleScope.launch {
            bookmarksStorage.updateNode(node.guid, BookmarkNodeUpdate(parentGuid, position, title, url))
            // Clears the shared choice so that a later edit starts from that node's stored parent.
            folderViewModel.value.selectedFolder = null
            findNavController().popBackStack()
        }
    }

    private fun displayDeleteBookmarkDialog() {
        val action = DeleteBookmarkAction(this, requireActivity())
        // The dialog's accept path goes through FragmentCallback with the action built from this
        // fragment and its activity.
        ConfirmDialog(requireContext()).showIfAvailable { FragmentCallback(7, action).invoke(it) }
    }

    /**
     * The confirmed delete: removes the bookmark, then leaves the screen and tells the user.
     */
    fun deleteBookmark(activity: android.app.Activity): suspend CoroutineScope.() -> Unit = {
        bookmarksStorage.deleteNode(guidToEdit)
        withContext(Dispatchers.Main) {
            // The toast uses the activity passed in rather than the fragment's context.
            Toast.makeText(activity, R.string.bookmark_deleted, Toast.LENGTH_SHORT).show()
            // findNavController is only called while the fragment is still added, because the
            // delete may finish after the user has left.
            if (isAdded) {
                findNavController().popBackStack()
            }
        }
    }
}
