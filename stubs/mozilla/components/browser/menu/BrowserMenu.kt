// Stand-in for Mozilla Android Components browser-menu: mozilla.components.browser.menu
// (BrowserMenu, BrowserMenuBuilder, BrowserMenuItem).
package mozilla.components.browser.menu

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView

/** One entry of a browser menu. */
interface BrowserMenuItem {
    /** Whether the entry shows. */
    val visible: () -> Boolean get() = { true }

    /** The layout inflated for the entry. */
    fun getLayoutResource(): Int

    /** Fills the inflated [view]; clicks may dismiss [menu]. */
    fun bind(menu: BrowserMenu, view: View)

    /** Refreshes an already bound view. */
    fun invalidate(view: View) = Unit
}

/** A popup menu of [items], shown at an anchor view. */
class BrowserMenu(internal val items: List<BrowserMenuItem>) {
    internal var currentPopup: PopupWindow? = null
    private var views: List<Pair<BrowserMenuItem, View>> = emptyList()

    enum class Orientation { UP, DOWN }

    /** Shows the menu under (or above) [anchor]; [onDismiss] runs when it closes. */
    fun show(anchor: View, orientation: Orientation = Orientation.DOWN, onDismiss: () -> Unit = {}): PopupWindow {
        val context = anchor.context
        val list = LinearLayout(context).apply { this.orientation = LinearLayout.VERTICAL }
        val inflater = LayoutInflater.from(context)
        views = items.filter { it.visible() }.map { item ->
            val view = inflater.inflate(item.getLayoutResource(), list, false)
            item.bind(this, view)
            list.addView(view)
            item to view
        }
        val content = ScrollView(context).apply { addView(list) }
        return PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).also { popup ->
            popup.setOnDismissListener {
                currentPopup = null
                onDismiss()
            }
            if (orientation == Orientation.DOWN) popup.showAsDropDown(anchor) else popup.showAtLocation(anchor, Gravity.BOTTOM or Gravity.END, 0, 0)
            currentPopup = popup
        }
    }

    fun dismiss() {
        currentPopup?.dismiss()
    }

    /** Lets every shown entry refresh its view. */
    fun invalidate() {
        views.forEach { (item, view) -> item.invalidate(view) }
    }

    val isShown: Boolean get() = currentPopup?.isShowing == true
}

/** Builds a [BrowserMenu] from entries; [endOfMenuAlwaysVisible] keeps the last entries in view. */
open class BrowserMenuBuilder @JvmOverloads constructor(
    val items: List<BrowserMenuItem>,
    val extras: Map<String, Any> = emptyMap(),
    val endOfMenuAlwaysVisible: Boolean = false,
) {
    open fun build(context: Context): BrowserMenu = BrowserMenu(items)
}
