// Stand-in for Mozilla Android Components browser-menu: mozilla.components.browser.menu.item.SimpleBrowserMenuItem.
package mozilla.components.browser.menu.item

import android.view.View
import android.widget.TextView
import mozilla.components.browser.menu.BrowserMenu
import mozilla.components.browser.menu.BrowserMenuItem

/** A menu entry showing [label]; a click runs [listener] and closes the menu. */
open class SimpleBrowserMenuItem(
    private val label: String,
    private val textSize: Float = NO_ID.toFloat(),
    private val textColorResource: Int = NO_ID,
    val listener: (() -> Unit)? = null,
) : BrowserMenuItem {

    constructor(label: String, listener: (() -> Unit)?) : this(label, NO_ID.toFloat(), NO_ID, listener)

    override var visible: () -> Boolean = { true }

    /**
     * This stub shows the platform's one-line list item; the library class inflates its own
     * menu-item layout.
     */
    override fun getLayoutResource(): Int = android.R.layout.simple_list_item_1

    override fun bind(menu: BrowserMenu, view: View) {
        val textView = view as TextView
        textView.text = label
        if (textSize != NO_ID.toFloat()) textView.textSize = textSize
        if (textColorResource != NO_ID) textView.setTextColor(view.context.getColor(textColorResource))
        if (listener != null) {
            textView.setOnClickListener {
                listener.invoke()
                menu.dismiss()
            }
        }
    }

    companion object {
        const val NO_ID = -1
    }
}
