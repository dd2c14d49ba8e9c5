/*
 * Shows a folder picker. It loads the tree under BookmarkFragment.ROOT, flattens its folders
 * depth-first into (folder, depth) pairs and lists them in FolderAdapter. A tap stores the chosen
 * folder in the activity-scoped BookmarkFolderViewModel and pops back, which is how the add-folder
 * and edit screens read the choice. The "hideFolderGuid" argument prunes that folder together with
 * everything under it. The add-folder menu item is inflated only when "allowCreatingNewFolder" is
 * true, and it opens the add-folder screen.
 */
package com.talvono.browser.oversea.library.bookmarks.selectfolder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.MenuProvider
import androidx.core.view.addMenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.components.storage.BookmarkSource
import com.talvono.browser.oversea.databinding.FragmentSelectBookmarkFolderBinding
import com.talvono.browser.oversea.ext.navController
import com.talvono.browser.oversea.library.bookmarks.BookmarkFolderViewModel
import com.talvono.browser.oversea.library.bookmarks.BookmarkFragment
import kotlinx.coroutines.launch
import mozilla.components.concept.storage.BookmarkNode
import mozilla.components.concept.storage.BookmarkNodeType

/**
 * Chooses a folder: the mobile root and every folder under it, indented by depth, less the folder
 * "hideFolderGuid" (and what it holds). With "allowCreatingNewFolder" a new folder can be added.
 */
class BookmarkSelectFolderFragment : Fragment(), MenuProvider {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentSelectBookmarkFolderBinding? = null

    private val folderViewModel: BookmarkFolderViewModel by activityViewModels()

    private val bookmarksStorage: BookmarkSource
        get() = navController.getStore().bookmarksStorage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSelectBookmarkFolderBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        val list = binding!!.bookmarkFolderList
        list.layoutManager = LinearLayoutManager(requireContext())
        // Null when there are no arguments or no such key, and then nothing is hidden, since no
        // node's guid equals null.
        val hideFolderGuid = arguments?.getString("hideFolderGuid")
        viewLifecycleOwner.lifecycleScope.launch {
            // If the root cannot be loaded, the coroutine ends and the list is left without an
            // adapter.
            val root = bookmarksStorage.getTree(BookmarkFragment.ROOT, true) ?: return@launch
            val folders = ArrayList<Pair<BookmarkNode, Int>>()
            // Example: a root holding folder A, where A holds folder B, plus one bookmark, gives
            // [(root,0),(A,1),(B,2)]. With hideFolderGuid set to A's guid, the result is
            // [(root,0)].
            collectFolders(root, 0, hideFolderGuid, folders)
            list.adapter = FolderAdapter(folders) { folder ->
                folderViewModel.selectedFolder = folder
                findNavController().popBackStack()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Without the flag no menu is inflated, so the add-folder item is not offered.
        if (arguments?.getBoolean("allowCreatingNewFolder") == true) {
            menuInflater.inflate(R.menu.bookmarks_select_folder, menu)
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.add_folder_button) {
            return false
        }
        // AddBookmarkFolderFragment stores its new folder in the same shared view model before
        // popping back.
        findNavController().navigate(R.id.bookmarkAddFolderFragment)
        return true
    }

    private fun collectFolders(
        node: BookmarkNode,
        depth: Int,
        hideFolderGuid: String?,
        into: MutableList<Pair<BookmarkNode, Int>>
    ) {
        // A bookmark or separator ends its branch. The hidden guid stops the recursion, so that
        // folder's subfolders are skipped as well.
        if (node.type != BookmarkNodeType.FOLDER || node.guid == hideFolderGuid) {
            return
        }
        // Each parent is added before its children, so a folder's subfolders follow it directly in
        // the list.
        into.add(node to depth)
        // Null children add nothing.
        node.children?.forEach { collectFolders(it, depth + 1, hideFolderGuid, into) }
    }

    /** One row a folder, indented by its depth. */
    private class FolderAdapter(
        private val folders: List<Pair<BookmarkNode, Int>>,
        private val onSelected: (BookmarkNode) -> Unit
    ) : RecyclerView.Adapter<FolderAdapter.FolderHolder>() {

        class FolderHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderHolder =
            FolderHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.bookmark_folder_item, parent, false) as TextView
            )

        override fun onBindViewHolder(holder: FolderHolder, position: Int) {
            val (folder, depth) = folders[position]
            /**
             * The indent is one 16dp step per level, starting at one step. For example, at density
             * 2.0, depth 0 gives 32 px and depth 2 gives 96 px.
             */
            val indent = holder.titleView.resources.displayMetrics.density * 16 * (depth + 1)
            /**
             * Only the left padding changes. It is set on every bind because holders are reused
             * for rows of other depths.
             */
            holder.titleView.setPadding(indent.toInt(), holder.titleView.paddingTop, holder.titleView.paddingRight, holder.titleView.paddingBottom)
            /**
             * The root shows the library label instead of its stored title.
             */
            holder.titleView.text = if (folder.guid == BookmarkFragment.ROOT) {
                holder.titleView.context.getString(R.string.library_bookmarks)
            } else {
                folder.title
            }
            /**
             * Set again on each bind so that a reused holder reports the folder it now shows.
             */
            holder.itemView.setOnClickListener { onSelected(folder) }
        }

        override fun getItemCount(): Int = folders.size
    }
}
