/*
 * Hosts the browsing-history list screen: it builds the view, creates the history store and wires
 * a HistoryInteractor whose callbacks open URLs, show dialogs and toasts and refresh the menu,
 * then wraps it in a HistoryController used by the list and the menu. After the view exists, paged
 * history rows are streamed into the list adapter and store state is rendered by HistoryRenderer.
 * The top menu reads the store's selection mode and busy flag to choose its items and actions, and
 * it is rebuilt whenever the store asks the activity to invalidate it.
 */
package com.talvono.browser.oversea.library.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.addMenuProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.talvono.browser.oversea.databinding.FragmentHistoryBinding
import app.di.StoreProvider
import com.talvono.browser.oversea.library.LibraryFragment
import mozilla.components.support.base.feature.UserInteractionHandler
import app.common.ViewUtils
import app.dialog.ActionSheetDialog
import app.history.input.QrCallback
import app.settings.provider.SettingsProvider
import app.settings.provider.UrlUtilsKt
import com.talvono.browser.oversea.BrowserDirection
import com.talvono.browser.oversea.HomeActivity
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.ext.navController
import com.talvono.browser.oversea.ext.setFragmentTitle
import com.talvono.browser.oversea.library.SearchHistoryOrBookmarkDialogFragment
import mozilla.components.browser.state.store.BrowserStore
import mozilla.components.concept.engine.prompt.ShareData
import mozilla.components.lib.state.ext.consumeFrom

class HistoryFragment : LibraryFragment<History>(), UserInteractionHandler, MenuProvider {
    internal var binding: HistoryListView? = null
    private var viewBinding: FragmentHistoryBinding? = null

    /**
     * Built lazily by HistoryFlowFactory on first access, which happens in onViewCreated, so
     * historyStore is already set by then.
     */
    private val pagingDataFlow: Flow<PagingData<History>> by lazy(HistoryFlowFactory(29, this))

    private lateinit var historyStore: HistoryStore
    internal lateinit var historyInteractor: HistoryController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        val binding = FragmentHistoryBinding.bind(view)

        viewBinding = binding
        // Must run before the interactor is built and before onViewCreated, because both read
        // historyStore.
        historyStore = StoreProvider.obtainStore(this, HistoryStoreFactory())

        val tree = navController
        val state: BrowserStore = tree.getStore().store
        val historyStorage = tree.getStore().historyStorage
        val useCases = HistoryInteractor(
            historyStore,
            state,
            historyStorage,
            lifecycleScope,
            { item ->
                openUrl(item.url)
            },
            {
                // Builds an action sheet, lets QrCallback fill it with HistoryFilterListener as
                // its listener, then shows it.
                val context = requireContext()
                val listener = HistoryFilterListener(this)
                val dialog = ActionSheetDialog(context)
                QrCallback(context, 2, listener).invoke(dialog)
                dialog.show()
            },
            {
                // Deletion can finish after the fragment is detached, so this returns early
                // instead of touching context or the list.
                if (!isAdded) {
                    return@HistoryInteractor
                }
                if (context != null) {
                    this.binding?.adapter?.refresh()

                    ViewUtils.showMessage(R.string.history_deleted, this)
                }
            },
            {
                // 刷新顶部
                activity?.invalidateOptionsMenu()
            },
            {
                // With more than one item the generic multi-item text is used; with exactly one,
                // that item's base domain, found using the public suffix list, is put into the
                // single-item format; an empty list gives an empty message.
                val message = when {
                    it.size > 1 -> getString(R.string.history_delete_multiple_items_format)
                    it.size == 1 -> {
                        val item = it.first()
                        val title = UrlUtilsKt.getBaseDomain(item.url, tree.getPublicSuffixList())
                        String.format(
                            requireContext().getString(R.string.history_delete_single_items_format), title
                        )
                    }
                    else -> ""
                }
                ViewUtils.showText(this, message)
            },
            {
                // The listener is registered before the dialog is shown so its "url" result is not
                // missed; tying it to viewLifecycleOwner drops it when the view goes away.
                parentFragmentManager.setFragmentResultListener(
                    "search",
                    viewLifecycleOwner,
                    { _, result -> result.getString("url")?.let(::openUrl) }
                )
                val dialog = SearchHistoryOrBookmarkDialogFragment()
                dialog.arguments = bundleOf("search_type" to 0)
                dialog.show(parentFragmentManager, "SearchHistoryOrBookmarkDialogFragment")
            }
        )
        historyInteractor = HistoryController(useCases)
        // The last argument is called to reveal the empty-state view.
        this.binding = HistoryListView(binding.recyclerView, historyInteractor) { binding.historyEmptyView.visibility = View.VISIBLE }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views are gone after this, so both references are cleared; any later binding!! access
        // would throw.
        binding = null
        viewBinding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.library_history))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to viewLifecycleOwner so the provider is removed with the view and not added twice
        // when the view is recreated.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        consumeFrom(historyStore, HistoryRenderer(this))
        // Collection stops when the view is destroyed, which keeps binding non-null for every
        // submitData call.
        viewLifecycleOwner.lifecycleScope.launch {
            pagingDataFlow.collect {
                binding!!.adapter.submitData(it)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        return binding!!.interactor.handleBackPressed()
    }

    override fun isTopLevelDestination(): Boolean {
        return false
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.close_history -> {
                // Shares the selected entries as URL and title pairs, then leaves selection mode.
                val items = historyStore.state.mode.items().map {
                    ShareData(url = it.url, title = it.title)
                }
                SettingsProvider.share(requireContext(), data = items)
                historyStore.dispatch(HistoryFragmentAction.ClearSelection)
                true
            }

            R.id.delete_history -> {
                historyInteractor.deleteItems(historyStore.state.mode.items())
                historyStore.dispatch(HistoryFragmentAction.ClearSelection)
                true
            }

            R.id.search_history -> {
                historyInteractor.search()
                true
            }

            R.id.menu_item_delete -> {
                when {
                    // While the store is busy, a hint is shown instead of opening the time-range
                    // dialog.
                    historyStore.state.isBusy -> {
                        ViewUtils.showHint(R.string.history_delete_progress, this)
                    }

                    else -> {
                        // Taps closer than 800 ms apart are ignored: a tap at 1000 opens the
                        // dialog, one at 1500 (500 elapsed) is dropped, and one at 1900 (900
                        // elapsed) opens it again.
                        val now = System.currentTimeMillis()
                        val elapsed = now - lastMenuActionTime
                        if (elapsed > 800) {
                            historyInteractor.displayDeleteTimeRange()
                            lastMenuActionTime = now
                        }
                    }
                }
                true
            }

            else -> false
        }
    }

    /**
     * Starts at 0, so the first tap's elapsed time is always above 800.
     */
    private var lastMenuActionTime = 0L

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Runs again after each invalidateOptionsMenu, so the menu follows the current mode.
        val isEditing = historyStore.state.mode is HistoryFragmentState.HistoryMode.Editing
        if (isEditing) {
            menuInflater.inflate(R.menu.history_menu_edit, menu)
        } else {
            menuInflater.inflate(R.menu.history_menu, menu)
        }
    }

    /**
     * Does nothing when the host activity is not a HomeActivity.
     */
    private fun openUrl(url: String) {
        (activity as? HomeActivity)?.openToBrowserAndLoad(
            searchTermOrURL = url,
            from = BrowserDirection.FromHistory
        )
    }
}
