/*
 * Lists every site with stored permission decisions, using a Pager whose source reads the whole
 * storage on each load and cuts a page from it. onViewCreated wires the adapter, the list and the
 * clear button. onClick navigates to the details of the site held in the clicked view's tag.
 * deleteAllSitePermissions runs after the confirm; it empties the storage and then switches the
 * screen to its empty hint.
 */
package com.talvono.browser.oversea.settings.sitepermissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.recyclerview.widget.LinearLayoutManager
import app.browser.ActionHandler
import app.settings.provider.SettingsProvider
import app.settings.sitepermissions.ActionSitePermissionsToExceptionsToSitePermissionsDetails
import app.settings.sitepermissions.SitePermissionsAdapter
import app.ui.actions.ActionClickListener
import base.BaseFragment
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.databinding.FragmentSitePermissionsExceptionsBinding
import com.talvono.browser.oversea.ext.setFragmentTitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mozilla.components.concept.engine.permission.SitePermissions
import mozilla.components.feature.sitepermissions.SitePermissionsStorage

/**
 * The sites with permission decisions of their own, paged from the permission storage. A row
 * opens the site's details; the clear button, after a confirm, forgets them all.
 */
class SitePermissionsExceptionsFragment : BaseFragment(), View.OnClickListener {

    @JvmField
    var binding: FragmentSitePermissionsExceptionsBinding? = null
    private lateinit var adapter: SitePermissionsAdapter

    /**
     * Looked up through requireContext on every read, so it throws while the fragment is detached.
     */
    private val storage: SitePermissionsStorage
        get() = SettingsProvider.components(requireContext()).core.sitePermissionsStorage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentSitePermissionsExceptionsBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        setFragmentTitle(getString(R.string.preference_exceptions))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        adapter = SitePermissionsAdapter(this)
        adapter.addLoadStateListener { ActionHandler(adapter, 2, this).invoke(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.textView.setOnClickListener(ActionClickListener(7, this))
        // Copied before the launch so that the coroutine never calls requireContext itself.
        val storage = storage
        viewLifecycleOwner.lifecycleScope.launch {
            // PagingConfig(10) first loads 30 items, the library's default of three pages, then 10
            // per load. collectLatest cancels a submitData that is still running when a newer
            // PagingData arrives.
            Pager(PagingConfig(PAGE_SIZE)) { ExceptionsPagingSource(storage) }.flow.collectLatest {
                adapter.submitData(it)
            }
        }
    }

    /** Shown when no site has a decision of its own: the hint, without the list and its button. */
    fun showEmptyState() {
        // A call after the view is destroyed does nothing.
        val binding = binding ?: return
        binding.hintView.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        binding.textView.visibility = View.GONE
    }

    fun deleteAllSitePermissions() {
        val storage = storage
        // viewLifecycleOwner throws when there is no view, so this must be called while the view
        // exists. The empty state shows only after removeAll has returned.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) { storage.removeAll() }
            showEmptyState()
        }
    }

    /** A row's tag is its site's permissions. */
    override fun onClick(view: View) {
        val sitePermissions = view.tag as SitePermissions
        findNavController().navigate(ActionSitePermissionsToExceptionsToSitePermissionsDetails(sitePermissions))
    }

    /** Pages over the stored sites, newest decision first. */
    private class ExceptionsPagingSource(private val storage: SitePermissionsStorage) : PagingSource<Int, SitePermissions>() {

        /**
         * Null makes every refresh start again from key 0, the newest site.
         */
        override fun getRefreshKey(state: PagingState<Int, SitePermissions>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SitePermissions> {
            val start = params.key ?: 0
            // Each load reads and sorts the whole storage by savedAt, newest first, and then cuts
            // the page from that list by offset.
            val all = withContext(Dispatchers.IO) { storage.all() }.sortedByDescending { it.savedAt }
            val page = all.drop(start).take(params.loadSize)
            // Example with 45 sites: key null and loadSize 30 give items 0 to 29 and next key 30.
            // Key 30 with loadSize 10 gives items 30 to 39 and next key 40. Key 40 gives the last
            // 5 and no next key.
            val next = if (start + page.size < all.size) start + page.size else null
            // The previous key is null on the first page; otherwise it is start minus loadSize,
            // never below 0.
            return LoadResult.Page(page, if (start == 0) null else maxOf(0, start - params.loadSize), next)
        }
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
