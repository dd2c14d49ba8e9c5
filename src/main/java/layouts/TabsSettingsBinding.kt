/*
 * Binds the tab-settings screen's six radio buttons: two for where new tabs open, and four others
 * (time, alphabetical, domestic, match). inflate creates the layout detached, adds it to parent
 * when asked, and bind resolves each button by id in declaration order.
 */
package layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceRadioButton

/** The views of layout tabs_settings: where new tabs open and how tabs are sorted. */
class TabsSettingsBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toRight: PreferenceRadioButton,
    @JvmField val toLeft: PreferenceRadioButton,
    @JvmField val time: PreferenceRadioButton,
    @JvmField val alphabetical: PreferenceRadioButton,
    @JvmField val domestic: PreferenceRadioButton,
    @JvmField val match: PreferenceRadioButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TabsSettingsBinding {
            val root = inflater.inflate(R.layout.fragment_tabs_settings, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): TabsSettingsBinding {
            // radio throws a NullPointerException naming the resource of the first id it cannot
            // find, so the lookups stop at the first missing button.
            fun radio(id: Int): PreferenceRadioButton = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The arguments are positional and must keep the constructor's order; swapping two ids
            // would bind buttons to the wrong fields without any error.
            return TabsSettingsBinding(
                rootView as LinearLayout,
                radio(R.id.to_right),
                radio(R.id.to_left),
                radio(R.id.time),
                radio(R.id.alphabetical),
                radio(R.id.domestic),
                radio(R.id.match),
            )
        }
    }
}
