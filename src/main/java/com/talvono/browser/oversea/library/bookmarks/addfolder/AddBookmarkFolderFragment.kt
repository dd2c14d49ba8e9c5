/*
 * Asks for a name for a new bookmark folder and adds it under the folder held in the
 * activity-scoped BookmarkFolderViewModel, or under BookmarkFragment.ROOT when none was chosen.
 * The binding exists only between onCreateView and onDestroyView, and the menu provider is
 * registered against the view's lifecycle. The confirm item checks the name, then in a coroutine
 * adds the folder, writes the new node back into the shared view model and pops back. Because that
 * view model is scoped to the activity, the screen that asked for a folder reads the new one as
 * its choice.
 */
package com.talvono.browser.oversea.library.bookmarks.addfolder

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
import app.browser.dispatch.ClickHandler
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.components.storage.BookmarkSource
import com.talvono.browser.oversea.databinding.FragmentAddBookmarkFolderBinding
import com.talvono.browser.oversea.ext.navController
import com.talvono.browser.oversea.library.bookmarks.BookmarkFolderViewModel
import com.talvono.browser.oversea.library.bookmarks.BookmarkFragment
import kotlinx.coroutines.launch

/**
 * Adds a folder: its name, and the folder it goes in (the mobile root unless another was chosen).
 */
class AddBookmarkFolderFragment : Fragment(), MenuProvider {

    /**
     * Set in onCreateView and cleared in onDestroyView. onViewCreated reads it with !!, where it
     * has just been set.
     */
    @JvmField
    var binding: FragmentAddBookmarkFolderBinding? = null

    private val folderViewModel: BookmarkFolderViewModel by activityViewModels()

    /**
     * Looked up again on each access rather than held by the fragment.
     */
    private val bookmarksStorage: BookmarkSource
        get() = navController.getStore().bookmarksStorage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAddBookmarkFolderBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tying the provider to viewLifecycleOwner removes the menu when the view is destroyed, so
        // the confirm item is not offered without a view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        val binding = binding!!
        binding.clearFolderName.setOnClickListener(ClickHandler(17, this))
        binding.bookmarkParentFolderSelector.setOnClickListener(FragmentClickListener2(20, this))
        // With no folder chosen, the label names the root, which matches the default parent used
        // on confirm.
        binding.bookmarkParentFolderSelector.text =
            folderViewModel.selectedFolder?.title ?: getString(R.string.library_bookmarks)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.bookmarks_add_folder, menu)
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.confirm_add_folder_button) {
            return false
        }
        // A missing binding or empty text reads as "", which the blank check then rejects. A name
        // of only spaces, such as "  ", is rejected too.
        val title = binding?.folderName?.text?.toString().orEmpty()
        if (title.isBlank()) {
            Toast.makeText(requireContext(), R.string.bookmark_name_required, Toast.LENGTH_SHORT).show()
            // Returns true because the item was handled, even though nothing was added.
            return true
        }
        // The parent is read when the item is tapped, before the coroutine starts.
        val parentGuid = folderViewModel.selectedFolder?.guid ?: BookmarkFragment.ROOT
        // The coroutine is cancelled with the view, so the later steps do not run once the view is
        // gone.
        viewLifecycleOwner.lifecycleScope.launch {
            val guid = bookmarksStorage.addFolder(parentGuid, title)
            // The new folder becomes the chosen one for the screen that asked for a folder.
            folderViewModel.selectedFolder = bookmarksStorage.getBookmark(guid)
            // Leaves this screen only after the folder is stored and selected.
            findNavController().popBackStack()
        }
        return true
    }
}
