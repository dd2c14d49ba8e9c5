/*
 * Binds settings_header, whose root view is itself the title, so one TextView fills both rootView
 * and title.
 */
package titleviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.talvono.browser.oversea.R

/** The views of layout settings_header: the section title alone. */
class SettingsHeaderBinding private constructor(
    private val rootView: TextView,
    @JvmField val title: TextView,
) : ViewBinding {

    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SettingsHeaderBinding {
            val root = inflater.inflate(R.layout.settings_header, parent, false)
            // The parent may be null here. With no parent, nothing is added even when
            // attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): SettingsHeaderBinding {
            // A root that is not a TextView fails, and the message names the resource R.id.title.
            val title = rootView as? TextView
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.title))
            return SettingsHeaderBinding(title, title)
        }
    }
}
