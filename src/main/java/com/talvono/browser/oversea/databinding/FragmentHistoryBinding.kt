/*
 * Binds the history screen's list container and its empty-state text, both found under a
 * FrameLayout root. inflate creates the tree and bind checks the two ids in turn, raising one
 * NullPointerException for whichever is absent.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.R

/**
 * View binding of fragment_history: the container of the history list and the empty hint.
 */
class FragmentHistoryBinding private constructor(
    private val rootView: FrameLayout,
    val recyclerView: FrameLayout,
    val historyEmptyView: TextView
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHistoryBinding {
            val root = inflater.inflate(R.layout.fragment_history, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentHistoryBinding {
            // id always holds the id currently being searched, so the single throw below names the
            // right view: if recycler_view is found but history_empty_view is not, id has already
            // moved on and the message names history_empty_view.
            var id = R.id.recycler_view
            val recyclerView = rootView.findViewById<FrameLayout>(id)
            if (recyclerView != null) {
                id = R.id.history_empty_view
                val historyEmptyView = rootView.findViewById<TextView>(id)
                if (historyEmptyView != null) {
                    return FragmentHistoryBinding(rootView as FrameLayout, recyclerView, historyEmptyView)
                }
            }
            // Reached only when one of the two lookups returned null.
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
