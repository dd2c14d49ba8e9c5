/*
 * Binds the four children of the home search box on a ConstraintLayout root. There is only bind,
 * so the caller inflates the layout itself and passes its root.
 */
package app.download.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.R

/** Binding of layout view_home_search (the home search box). */
class ViewHomeSearchBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val searchBack: ImageView,
    @JvmField val searchContainer: LinearLayout,
    @JvmField val searchText: TextView,
    @JvmField val searchScan: ImageView
) : ViewBinding {

    /**
     * Narrows the root's type to ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Each lookup throws when its id is absent, and searchText is found under the
         * home_search_hint id.
         */
        @JvmStatic
        fun bind(view: View): ViewHomeSearchBinding = ViewHomeSearchBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.home_search_back),
            view.requireViewById(R.id.home_search_container),
            view.requireViewById(R.id.home_search_hint),
            view.requireViewById(R.id.home_search_scan)
        )
    }
}
