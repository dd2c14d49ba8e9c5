package style

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

/**
 * Text style of the search-engine tabs: the selected engine's name is bold and fully opaque, the
 * others regular and dimmed.
 */
object TabTextStyler {

    @JvmStatic
    fun applySelectedStyle(tab: TabLayout.Tab, textView: TextView) {
        textView.setTypeface(null, Typeface.BOLD)
        textView.alpha = 1f
    }

    @JvmStatic
    fun applyUnselectedStyle(tab: TabLayout.Tab, textView: TextView) {
        textView.setTypeface(null, Typeface.NORMAL)
        textView.alpha = 0.6f
    }
}
