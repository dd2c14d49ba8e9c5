/*
 * Lists every bookmark and marks which ones are already shortcuts. The view is bound by hand.
 * onViewCreated then loads bookmarks into a TorbeTroAdapter, switches between the list and an
 * empty-state hint, and keeps collecting shortcut changes to update each row's added flag. Row
 * clicks go to FavoriteSitesCallback and FavoriteSiteClickHandler. binding is non-null only
 * between onCreateView and onDestroyView.
 */
package com.talvono.browser.oversea.home.torbetro

import support.RootInsetsListener
import databinding.FavoriteSitesBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.view.HintView
import com.talvono.browser.oversea.ext.requireComponents
import com.talvono.browser.oversea.view.SafeNestedScrollView
import app.torbetro.TorbeTroAdapter
import app.torbetro.FavoriteSiteClickHandler
import app.torbetro.FavoriteSitesBean
import kotlinx.coroutines.launch
import base.BaseFragment

class FavoriteSitesFragment : BaseFragment() {
    private var binding: FavoriteSitesBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.favorite_sites, container, false)
        // id tracks which child lookup is in progress, so the exception below names the view that
        // was missing.
        var id = R.id.hint_view
        val hintView = ViewBindings.findChildViewById<HintView>(view, id)
        if (hintView != null) {
            id = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recyclerView != null) {
                // The cast requires the layout root to be a SafeNestedScrollView.
                val viewBinding = FavoriteSitesBinding(view as SafeNestedScrollView, hintView, recyclerView)
                binding = viewBinding
                return viewBinding.root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The listener is attached on every start, and requestApplyInsets forces a new insets pass
        // so the padding applies right away.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.recyclerView, RootInsetsListener(9))
        binding!!.recyclerView.requestApplyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = TorbeTroAdapter(null).also {
            it.clickListener = FavoriteSitesCallback(this)
            it.onItemClick = FavoriteSiteClickHandler(this)
        }
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = adapter

        // Scoped to the view lifecycle, so the never-ending collect below is cancelled when the
        // view is destroyed, before binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            val bookmarkSource = requireComponents.core.bookmarksStorage
            System.currentTimeMillis()
            val allBookmarks = bookmarkSource.getAllBookmarks()
            val beans = allBookmarks.map { FavoriteSitesBean(it) }
            adapter.setItems(beans)
            val isEmpty = beans.isEmpty()
            // An empty bookmark list hides the list and shows the hint instead.
            binding!!.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
            binding!!.hintView.visibility = if (isEmpty) View.VISIBLE else View.GONE
            // Keep each site's "added" state in sync with the current shortcuts
            requireComponents.core.shortcutStorage.getDao().observeAll().collect {
                val set = HashSet<String>()
                it.forEach { shortcut ->
                    set.add(shortcut.url)
                }
                // Rows are matched by exact URL string, and only rows whose added state changed
                // are notified, with checked as the partial-rebind payload. For example, one new
                // shortcut among 20 rows triggers a single notification.
                adapter.items.forEachIndexed { index, shortcutSitesBean ->
                    val checked = set.contains(shortcutSitesBean.bookmarkNode.url)
                    if (shortcutSitesBean.added != checked) {
                        shortcutSitesBean.added = checked
                        adapter.notifyItemChanged(index, checked)
                    }
                }
            }
        }
    }
}
