package app.browser.items

import app.toolbar.ToolbarAction

/** Receives the toolbar items that [app.browser.launch.BrowserItemHandler] passes on. */
fun interface ItemListener {
    fun onItem(item: ToolbarAction)
}
