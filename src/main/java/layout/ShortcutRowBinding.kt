package layout

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvono.browser.oversea.R
import views.ViewBox

/** Binding of layout search_shortcut_row: the horizontal list of recent visits. */
object ShortcutRowBinding {
    /** Inflates the row into [parent] and adds it there. */
    @JvmStatic
    fun wrap(inflater: LayoutInflater, parent: ViewGroup): ViewBox {
        val view = inflater.inflate(R.layout.search_shortcut_row, parent, false)
        parent.addView(view)
        return ViewBox(view)
    }
}
