// Stand-in for Mozilla Android Components browser-menu: mozilla.components.browser.menu.item.BrowserMenuImageText.
package mozilla.components.browser.menu.item

import android.view.View
import android.widget.TextView
import mozilla.components.browser.menu.BrowserMenu
import mozilla.components.browser.menu.BrowserMenuItem

/**
 * A menu entry with [label] and the drawable [imageResource] at its start; a click runs [listener]
 * and closes the menu.
 */
open class BrowserMenuImageText @JvmOverloads constructor(
    @JvmField val label: String,
    @JvmField val imageResource: Int,
    @JvmField val iconTintColorResource: Int = NO_ID,
    @JvmField val textColorResource: Int = NO_ID,
    @JvmField val listener: () -> Unit = {},
) : BrowserMenuItem {

    override var visible: () -> Boolean = { true }

    // This stub shows the platform's one-line list item with the image as a compound drawable; the
    // library class inflates its own menu-item layout.
    override fun getLayoutResource(): Int = android.R.layout.simple_list_item_1

    override fun bind(menu: BrowserMenu, view: View) {
        val textView = view as TextView
        textView.text = label
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(imageResource, 0, 0, 0)
        if (iconTintColorResource != NO_ID) {
            textView.compoundDrawablesRelative[0]?.setTint(view.context.getColor(iconTintColorResource))
        }
        if (textColorResource != NO_ID) textView.setTextColor(view.context.getColor(textColorResource))
        textView.setOnClickListener {
            listener.invoke()
            menu.dismiss()
        }
    }

    companion object {
        const val NO_ID = -1
    }
}
