/*
 * Holds radio_item's root LinearLayout and its two required children; inflate builds the layout
 * and adds it to the parent, while bind looks up the children and fails, naming the missing id's
 * resource, when one is absent.
 */
package radioviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceCommon

/** The views of layout radio_item: the title/summary header and the radio button. */
class RadioItemBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val common: PreferenceCommon,
    @JvmField val radio: RadioButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /** Inflates into [parent] and attaches it there. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): RadioItemBinding {
            // Inflating against parent without attaching gives the root the parent's layout
            // params, which addView then keeps.
            val root = inflater.inflate(R.layout.radio_item, parent, false)
            parent.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): RadioItemBinding {
            // findChildViewById searches the root's descendants by id and returns null when none
            // matches.
            val common = ViewBindings.findChildViewById<PreferenceCommon>(rootView, R.id.preference_common)
            val radio = ViewBindings.findChildViewById<RadioButton>(rootView, R.id.radio)
            if (common == null || radio == null) {
                // When both views are missing, only preference_common is named in the message.
                val id = if (common == null) R.id.preference_common else R.id.radio
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            }
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return RadioItemBinding(rootView as LinearLayout, common, radio)
        }
    }
}
