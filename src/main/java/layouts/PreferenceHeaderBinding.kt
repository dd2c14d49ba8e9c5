/*
 * Gives typed access to the preference header's two text views. inflate builds the layout
 * unattached, adds it to parent only when asked, and passes it to bind, which finds both views by
 * id.
 */
package layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R

/** The views of layout preference_header: a title over a summary. */
class PreferenceHeaderBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val summary: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PreferenceHeaderBinding {
            val root = inflater.inflate(R.layout.preference_header, parent, false)
            // When attachToParent is true but parent is null, the view is simply left unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PreferenceHeaderBinding {
            val title = ViewBindings.findChildViewById<TextView>(rootView, R.id.title)
            val summary = ViewBindings.findChildViewById<TextView>(rootView, R.id.summary)
            if (title == null || summary == null) {
                // If both views are absent, the message names the title, because it is tested
                // first.
                val id = if (title == null) R.id.title else R.id.summary
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            }
            // rootView must be a LinearLayout; any other root throws here.
            return PreferenceHeaderBinding(rootView as LinearLayout, title, summary)
        }
    }
}
