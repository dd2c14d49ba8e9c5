/*
 * Holds the dialog's ConstraintLayout root, its RecyclerView and its
 * BrowserHistoryOrBookmarkSearchView; the public constructor takes views the caller has already
 * found, so there is no inflate or bind.
 */
package com.talvono.browser.oversea.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.view.BrowserHistoryOrBookmarkSearchView

/**
 * View binding of app_search_history_or_bookmark_dialog_fragment: the result list and the search
 * field.
 */
class SearchHistoryOrBookmarkDialogBinding(
    private val rootView: ConstraintLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val searchView: BrowserHistoryOrBookmarkSearchView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
