/*
 * Binds the arrow preference row's views. inflate creates the layout without attaching it,
 * optionally adds it to parent, then bind looks up both children by id and wraps them with the
 * LinearLayout root.
 */
package itemviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceCommon

/** The views of layout preference_arrow: the title/summary header and the trailing arrow. */
class AppItemBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val common: PreferenceCommon,
    @JvmField val arrow: ImageView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AppItemBinding {
            val root = inflater.inflate(R.layout.preference_arrow, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): AppItemBinding {
            val common = ViewBindings.findChildViewById<PreferenceCommon>(rootView, R.id.preference_common)
            val arrow = ViewBindings.findChildViewById<ImageView>(rootView, R.id.arrow)
            if (common == null || arrow == null) {
                // When both views are missing, the message names the header's id, since it is
                // checked first.
                val id = if (common == null) R.id.preference_common else R.id.arrow
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            }
            // The cast throws ClassCastException when the layout's root is not a LinearLayout.
            return AppItemBinding(rootView as LinearLayout, common, arrow)
        }
    }
}
