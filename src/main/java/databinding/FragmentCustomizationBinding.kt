/*
 * Binds the theme customization layout: a LinearLayout root and three PreferenceRadioButton
 * choices. inflate never attaches during inflation and adds the root to parent only when asked.
 * bind looks up the buttons in constructor order, so the first missing id is the one the
 * NullPointerException names.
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

/** The views of layout fragment_customization: the light, dark and follow-system theme choices. */
class FragmentCustomizationBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val rbModeLight: PreferenceRadioButton,
    @JvmField val rbModeDark: PreferenceRadioButton,
    @JvmField val rbModeAuto: PreferenceRadioButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCustomizationBinding {
            val root = inflater.inflate(R.layout.fragment_customization, parent, false)
            // With a null parent nothing is added, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentCustomizationBinding {
            // Captures rootView and fixes the type, so every choice is fetched and checked the
            // same way.
            fun radio(id: Int): PreferenceRadioButton = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return FragmentCustomizationBinding(
                rootView as LinearLayout,
                radio(R.id.rb_mode_light),
                radio(R.id.rb_mode_dark),
                radio(R.id.rb_mode_auto),
            )
        }
    }
}
