/*
 * Binds layout settings_checkbox. inflate creates it and passes the root to bind. bind finds the
 * PreferenceCommon header and the check box by id and builds the binding.
 */
package checkviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceCommon

/** The views of layout settings_checkbox: the title/summary header and the check box. */
class SettingsCheckboxBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val common: PreferenceCommon,
    @JvmField val box: AppCompatCheckBox,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SettingsCheckboxBinding {
            // attachToRoot false makes bind get the layout root; the root is then added by hand,
            // and not at all when parent is null.
            val root = inflater.inflate(R.layout.settings_checkbox, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): SettingsCheckboxBinding {
            val common = ViewBindings.findChildViewById<PreferenceCommon>(rootView, R.id.preference_common)
            val box = ViewBindings.findChildViewById<AppCompatCheckBox>(rootView, R.id.box)
            if (common == null || box == null) {
                // Both lookups run before the check; when both views are missing, the error names
                // preference_common.
                val id = if (common == null) R.id.preference_common else R.id.box
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            }
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return SettingsCheckboxBinding(rootView as LinearLayout, common, box)
        }
    }
}
