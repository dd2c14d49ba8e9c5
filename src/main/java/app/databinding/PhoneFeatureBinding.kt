/*
 * Inflates or wraps the phone_feature layout and looks up its five child views by ID once, so
 * callers reach them as fields. inflate always inflates detached, then adds the root itself when
 * asked. Both paths end in bind, which fails on the first ID it cannot find.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.view.preference.PreferenceRadioButton

/** The views of layout phone_feature: the two choices, the Android-permission note with its settings button, and the reset button. */
class PhoneFeatureBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val firstOption: PreferenceRadioButton,
    @JvmField val secondOption: PreferenceRadioButton,
    @JvmField val blockedByAndroid: TextView,
    @JvmField val goToSettings: TextView,
    @JvmField val resetButton: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PhoneFeatureBinding {
            // Passing false makes inflate return the layout's own root rather than the parent, and
            // bind needs that root. With attachToParent true but a null parent, the view is simply
            // not added.
            val root = inflater.inflate(R.layout.phone_feature, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PhoneFeatureBinding {
            // Lookups run in field order, so when several views are missing, the error names the
            // earliest of them.
            val firstOption = ViewBindings.findChildViewById<PreferenceRadioButton>(rootView, R.id.first_option) ?: missing(rootView, R.id.first_option)
            val secondOption = ViewBindings.findChildViewById<PreferenceRadioButton>(rootView, R.id.second_option) ?: missing(rootView, R.id.second_option)
            val blockedByAndroid = ViewBindings.findChildViewById<TextView>(rootView, R.id.blocked_by_android) ?: missing(rootView, R.id.blocked_by_android)
            val goToSettings = ViewBindings.findChildViewById<TextView>(rootView, R.id.go_to_settings) ?: missing(rootView, R.id.go_to_settings)
            val resetButton = ViewBindings.findChildViewById<TextView>(rootView, R.id.reset_button) ?: missing(rootView, R.id.reset_button)
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return PhoneFeatureBinding(rootView as LinearLayout, firstOption, secondOption, blockedByAndroid, goToSettings, resetButton)
        }

        /**
         * The message carries the ID's full resource name, in package:type/entry form, rather than
         * the raw integer.
         */
        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
