/*
 * Typed access to the views of fragment_app_search: inflate builds the tree and hands its root to
 * bind, which finds the five child views by id and pairs them with the ConstraintLayout root; bind
 * fails at once if any is absent.
 */
package com.talvono.browser.oversea.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.appsearch.AppSearchSuggestionView
import com.talvono.browser.oversea.view.BottomBar
import com.talvono.browser.oversea.view.BrowserSearchView
import com.talvono.browser.oversea.view.InputEnhanceView

/** The views of R.layout.fragment_app_search. */
class AppSearchFragmentBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val closeView: BrowserSearchView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val appSearchSuggestion: AppSearchSuggestionView,
    @JvmField val footerView: InputEnhanceView,
    @JvmField val bodyView: BottomBar,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AppSearchFragmentBinding {
            val root = inflater.inflate(R.layout.fragment_app_search, parent, false)
            // Attaching needs a parent; with a null one the root is returned unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): AppSearchFragmentBinding {
            // findChildViewById searches below the root, not the root itself; a missing id throws
            // NullPointerException with its resource name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are positional, so their order must match the constructor's:
            // app_search_close_view becomes closeView and app_search_body_view becomes bodyView.
            return AppSearchFragmentBinding(
                rootView as ConstraintLayout,
                find(R.id.app_search_close_view),
                find(R.id.app_search_progress_bar),
                find(R.id.app_search_suggestion),
                find(R.id.app_search_footer_view),
                find(R.id.app_search_body_view),
            )
        }
    }
}
