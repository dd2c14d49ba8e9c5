package com.talvono.browser.oversea.library.browserdownloads

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.addMenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ViewClickListener
import app.downloads.BrowserDownloadFactory
import app.downloads.BrowserDownloadFragmentArgs
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.components.download.openFile
import com.talvono.browser.oversea.data.bean.DownloadEntity
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.utils.analytics.AppAnalytics
import kotlinx.coroutines.launch
import mozilla.components.feature.downloads.ui.DownloadCancelDialogFragment
import mozilla.components.support.base.feature.UserInteractionHandler
import java.io.File

/**
 * The downloads list: one row per stored download, newest first as the database gives them. Rows
 * pause, resume, retry and open through DownloadsAdapter and its listeners; in editing mode a
 * click toggles the row's id in the view model's selectedIds. A long press on a row starts editing
 * mode, whose menu selects all rows or deletes the selected ones.
 */
class BrowserDownloadFragment : Fragment(), MenuProvider, UserInteractionHandler {
    val viewModel: BrowserDownloadViewModel by viewModels()

    val adapter: DownloadsAdapter by lazy { BrowserDownloadFactory(this, 0).invoke() as DownloadsAdapter }

    /** The arguments: the id of a download to scroll to, or null. */
    @JvmField
    val navArgs: Lazy<BrowserDownloadFragmentArgs> = navArgs<BrowserDownloadFragmentArgs>()

    @JvmField
    val connectivityManager: Lazy<ConnectivityManager?> =
        lazy { requireContext().getSystemService(ConnectivityManager::class.java) }

    /** Set when a delete takes the download that the arguments named. */
    @JvmField
    var clearDownloadTaskFragment = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_browser_download, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.requireViewById<RecyclerView>(R.id.downloads_list)
        val empty = view.requireViewById<TextView>(R.id.downloads_empty)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        val scrollToId = if (arguments != null) navArgs.value.id else null

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.storage.database.observeAllDownloads().collect { downloads ->
                    val old = ArrayList(adapter.items)
                    adapter.items.clear()
                    adapter.items.addAll(downloads)
                    DiffUtil.calculateDiff(DownloadsAdapter.DownloadDiffCallback(old, downloads)).dispatchUpdatesTo(adapter)
                    empty.visibility = if (downloads.isEmpty()) View.VISIBLE else View.GONE
                    // Drops selected ids whose rows are gone.
                    val ids = downloads.map { it.id }.toSet()
                    viewModel.selectedIds.value = viewModel.selectedIds.value.intersect(ids)
                    val index = downloads.indexOfFirst { it.id == scrollToId }
                    if (old.isEmpty() && index >= 0) list.scrollToPosition(index)
                }
            }
        }
        // A change of mode or selection rebinds every row, so checkboxes and actions follow.
        viewModel.selectionMode.observe(viewLifecycleOwner) {
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            activity?.invalidateOptionsMenu()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedIds.collect { adapter.notifyItemRangeChanged(0, adapter.itemCount) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the toolbar, where the editing mode's menu is.
        setFragmentTitle(getString(R.string.library_downloads))
    }

    fun isAllSelected(): Boolean {
        val selected = viewModel.selectedIds.value
        return adapter.items.isNotEmpty() && adapter.items.all { selected.contains(it.id) }
    }

    /** Resumes a paused or failed download from its row. */
    fun startDownload(entity: DownloadEntity) {
        viewModel.startDownload(entity.id)
    }

    /** Starts a download over from zero (the row menu's download-again item). */
    fun redownload(entity: DownloadEntity) {
        viewModel.restartDownload(entity.id)
    }

    /** Opens a completed download: an APK goes to the installer, any other file to a viewer. */
    fun openDownload(entity: DownloadEntity) {
        viewLifecycleOwner.lifecycleScope.launch {
            openFile(requireContext(), File(entity.filePath), entity, AppAnalytics.StartInstallFrom.FRAGMENT)
        }
    }

    /** Asks before deleting; the files and rows of [ids] go only once the user accepts. */
    fun confirmDelete(ids: Collection<String>) {
        if (ids.isEmpty()) return
        DownloadCancelDialogFragment.newInstance(
            ids.size,
            promptText = DownloadCancelDialogFragment.PromptText(
                bodyText = R.string.downloads_delete_confirm,
                acceptText = R.string.downloads_delete,
            ),
            onPositiveButtonClicked = { _, _ ->
                DeleteDownloadsAction(this, ids).invoke()
                viewModel.selectionMode.value = DownloadSelectionMode.Normal.INSTANCE
            },
        ).show(childFragmentManager, "download_delete")
    }

    /** Starts editing mode from a long-pressed row, with that row selected. */
    fun startEditing(entity: DownloadEntity): Boolean {
        viewModel.selectedIds.value = setOf(entity.id)
        viewModel.selectionMode.value = DownloadSelectionMode.Editing.INSTANCE
        return true
    }

    /** Opens the single download screen of a row that is not finished yet. */
    fun openTask(entity: DownloadEntity) {
        findNavController().navigate(R.id.action_global_browserDownloadTaskFragment, bundleOf("downloadId" to entity.id))
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        if (viewModel.selectionMode.value == DownloadSelectionMode.Editing.INSTANCE) {
            menuInflater.inflate(R.menu.library31_downloads_select, menu)
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.downloads_select_all -> {
            // Selects every row, or clears the selection when every row is selected already.
            ViewClickListener(23, this).onClick(requireView())
            true
        }
        R.id.download_delete -> {
            confirmDelete(viewModel.selectedIds.value)
            true
        }
        else -> false
    }

    /** Back leaves editing mode first. */
    override fun onBackPressed(): Boolean {
        if (viewModel.selectionMode.value != DownloadSelectionMode.Editing.INSTANCE) return false
        viewModel.selectedIds.value = emptySet()
        viewModel.selectionMode.value = DownloadSelectionMode.Normal.INSTANCE
        return true
    }
}
