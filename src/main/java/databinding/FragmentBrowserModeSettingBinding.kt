/*
 * Binds the browser-mode setting layout: a LinearLayout root and two PreferenceRadioButton
 * choices. inflate never attaches during inflation and adds the root to parent only when asked.
 * bind fetches both buttons through one local helper and throws NullPointerException for the first
 * id with no view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceRadioButton

/** The views of layout fragment_browser_mode_setting: the mobile-site and desktop-site choices. */
class FragmentBrowserModeSettingBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val modeBrowser: PreferenceRadioButton,
    @JvmField val mmPPreferenceEntry: PreferenceRadioButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBrowserModeSettingBinding {
            // Inflating against parent but not attaching gives the root parent's layout params,
            // and attachToParent alone decides whether it is added.
            val root = inflater.inflate(R.layout.fragment_browser_mode_setting, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentBrowserModeSettingBinding {
            // The local helper fixes the type to PreferenceRadioButton and captures rootView, so
            // each field needs only its id. The search covers only views below the root.
            fun radio(id: Int): PreferenceRadioButton = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return FragmentBrowserModeSettingBinding(
                rootView as LinearLayout,
                radio(R.id.mode_browser),
                radio(R.id.mm_p_preference_entry),
            )
        }
    }
}
