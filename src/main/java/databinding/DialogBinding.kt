/*
 * Binds the recommended-app lookup layout: its ConstraintLayout root and the one search view.
 * inflate never attaches during inflation and adds the root to parent only when asked. bind fails
 * with NullPointerException, naming the id, when the search view is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.BrowserHomeSearchView

/** The views of R.layout.fragment_recommend_app_search (the recommended-app lookup screen). */
class DialogBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val searchView: BrowserHomeSearchView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogBinding {
            // Not attached here, so the root gets parent's layout params and is added only if
            // attachToParent is set and parent is non-null.
            val root = inflater.inflate(R.layout.fragment_recommend_app_search, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogBinding {
            // The root is cast to ConstraintLayout only after the search view is found, so a
            // missing view is reported before a wrong root type.
            val searchView = ViewBindings.findChildViewById<BrowserHomeSearchView>(rootView, R.id.recommend_app_search_view)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.recommend_app_search_view))
            return DialogBinding(rootView as ConstraintLayout, searchView)
        }
    }
}
