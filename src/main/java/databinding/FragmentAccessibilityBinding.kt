/*
 * Binds the accessibility settings layout: a LinearLayout root with a switch, a percentage seek
 * bar and a preview text. inflate never attaches during inflation and adds the root to parent only
 * when asked. bind looks up the three views in order and stops at the first missing one.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferencePercentageSeekBar
import com.talvono.browser.oversea.view.preference.PreferenceSwitch

/** The views of layout fragment_accessibility: follow-system switch, font slider and preview. */
class FragmentAccessibilityBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val mmPsSwitch: PreferenceSwitch,
    @JvmField val mmPpsBar: PreferencePercentageSeekBar,
    @JvmField val tpvPreview: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAccessibilityBinding {
            val root = inflater.inflate(R.layout.fragment_accessibility, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentAccessibilityBinding {
            // Each lookup falls back to missing, which throws instead of returning a value.
            val mmPsSwitch = ViewBindings.findChildViewById<PreferenceSwitch>(rootView, R.id.mm_ps_switch) ?: missing(rootView, R.id.mm_ps_switch)
            val mmPpsBar = ViewBindings.findChildViewById<PreferencePercentageSeekBar>(rootView, R.id.mm_pps_bar) ?: missing(rootView, R.id.mm_pps_bar)
            val tpvPreview = ViewBindings.findChildViewById<TextView>(rootView, R.id.tpv_preview) ?: missing(rootView, R.id.tpv_preview)
            return FragmentAccessibilityBinding(rootView as LinearLayout, mmPsSwitch, mmPpsBar, tpvPreview)
        }

        /**
         * Returning Nothing lets the call sit after ?: in bind while each local keeps a non-null
         * type. The message names the id's resource.
         */
        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
