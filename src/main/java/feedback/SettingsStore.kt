/*
 * Binds the feedback-history layout to typed fields. inflate builds the view tree detached and
 * hands it to bind, which finds the refresh layout, list and hint by id and throws on the first
 * one missing.
 */
package feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.base.view.HintView

/** The views of R.layout.fragment_feedback_history: the refreshable list and its empty hint. */
class SettingsStore private constructor(
    private val rootView: FrameLayout,
    @JvmField val refreshLayout: SwipeRefreshLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val hintView: HintView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SettingsStore {
            // Inflating with attachToRoot false and adding the view afterwards keeps the returned
            // root the layout's own view, not parent.
            val root = inflater.inflate(R.layout.fragment_feedback_history, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): SettingsStore {
            // find's type is inferred from the constructor parameter each call fills, so every
            // lookup is cast to that field's type.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root is cast to FrameLayout, which fails for any other root type.
            return SettingsStore(
                rootView as FrameLayout,
                find(R.id.refresh_layout),
                find(R.id.recycler_view),
                find(R.id.hint_view),
            )
        }
    }
}
