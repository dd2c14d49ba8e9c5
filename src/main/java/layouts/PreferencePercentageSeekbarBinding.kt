/*
 * Binds the percentage-seekbar preference row: the seek bar and the text beside it that shows its
 * percent. inflate produces the row detached, optionally adds it to parent, and delegates to bind,
 * which resolves both ids and throws a NullPointerException naming the first missing one.
 */
package layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talvono.browser.oversea.R

/** The views of layout preference_percentage_seekbar: the bar and the percent it shows. */
class PreferencePercentageSeekbarBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val seekbar: SeekBar,
    @JvmField val displayPercent: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PreferencePercentageSeekbarBinding {
            // Passing false still applies parent's layout params to the root, while the adding is
            // left to the next line.
            val root = inflater.inflate(R.layout.preference_percentage_seekbar, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PreferencePercentageSeekbarBinding {
            val seekbar = ViewBindings.findChildViewById<SeekBar>(rootView, R.id.seekbar)
            val displayPercent = ViewBindings.findChildViewById<TextView>(rootView, R.id.display_percent)
            if (seekbar == null || displayPercent == null) {
                val id = if (seekbar == null) R.id.seekbar else R.id.display_percent
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            }
            // The root is cast to LinearLayout, so a layout with another root type fails here.
            return PreferencePercentageSeekbarBinding(rootView as LinearLayout, seekbar, displayPercent)
        }
    }
}
