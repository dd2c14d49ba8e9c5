/*
 * Shows a search dialog that lists matching entries and hands the URL of a tapped entry back to
 * the screen that opened it. onCreateView inflates the layout and builds the binding by hand.
 * onViewCreated reads the search type and sends each text change to the view model's search, which
 * fills uiModels. An observer passes each new result list to the adapter. The binding is set only
 * between onCreateView and onDestroyView, so every binding!! access depends on that window.
 */
package com.talvono.browser.oversea.library

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.BrowserHistoryOrBookmarkSearchView
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.databinding.SearchHistoryOrBookmarkDialogBinding
import app.library.search.SearchFieldTouchListener
import app.library.search.SearchHistoryAdapter
import app.library.search.SearchHistoryViewModel
import app.library.search.SwitchLambda
import app.library.search.SearchResult2
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import mozilla.components.support.ktx.android.view.hideKeyboard
import mozilla.components.support.ktx.android.view.showKeyboard

class SearchHistoryOrBookmarkDialogFragment: DialogFragment() {

    @JvmField
    var binding: SearchHistoryOrBookmarkDialogBinding? = null

    private val viewModel: SearchHistoryViewModel by viewModels()

    /**
     * Created lazily once per fragment instance, so it outlives view recreation and is attached
     * again to each new RecyclerView.
     */
    val adapter: SearchHistoryAdapter by lazy { SearchHistoryAdapter(SwitchLambda(0, this)) }

    @JvmField
    var query: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.Theme_Mozac_Browser_AlertDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.app_search_history_or_bookmark_dialog_fragment,
            container,
            false
        )
        // The id variable is reused so the exception below names whichever required view was
        // missing first: the recycler view, or else the search view.
        var id = R.id.app_search_history_or_bookmark_dialog_fragment_recycler_view
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (recyclerView != null) {
            id = R.id.app_search_history_or_bookmark_dialog_fragment_search_view
            val searchView = ViewBindings.findChildViewById<BrowserHistoryOrBookmarkSearchView>(view, id)
            if (searchView != null) {
                // Assumes the layout root is a ConstraintLayout; any other root type fails this
                // cast.
                val root = view as ConstraintLayout
                binding = SearchHistoryOrBookmarkDialogBinding(root, recyclerView, searchView)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view isn't held; later binding!! accesses throw until
        // onCreateView runs again.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated on every resume, so the keyboard shown there is hidden and
        // focus is cleared.
        val searchView = binding!!.searchView.binding.editText
        searchView.hideKeyboard()
        searchView.clearFocus()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bundle.getInt returns 0 for a missing key, so arguments without "search_type" still
        // search type 0; only null arguments give null and dismiss.
        val searchType = arguments?.getInt("search_type")
        if (searchType == null) {
            dismiss()
            return
        }
        // Each text change launches a search on the view lifecycle scope; type 0 searches history,
        // type 1 bookmarks, and other values publish nothing.
        binding!!.searchView.listener = { text: String ->
            query = text
            viewLifecycleOwner.lifecycleScope.launch { viewModel.search(searchType, text) }
        }
        binding!!.searchView.callback = {
            dismiss()
        }
        val searchView = binding!!.searchView.binding.editText
        searchView.showKeyboard()
        searchView.requestFocus()
        binding!!.recyclerView.adapter = adapter
        // A tapped result goes back, under the "search" key, to the screen that opened the search.
        adapter.itemClick = { item ->
            parentFragmentManager.setFragmentResult("search", bundleOf("url" to (item as SearchResult2).url))
            dismiss()
        }
        binding!!.recyclerView.setOnTouchListener(SearchFieldTouchListener(this))
        viewModel.uiModels.observe(viewLifecycleOwner) { models ->
            models?.let {
                // The adapter gets the list only when getContentIfNotHandled returns non-null.
                it.searchResult.getContentIfNotHandled()?.let { list -> adapter.setItems(list) }
            }
        }
    }
}
