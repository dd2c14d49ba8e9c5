package app.settings.provider

import android.content.Context

/**
 * Handles the menu entries the menu builders don't handle themselves: the app's own entries
 * ([handleCustomItem]) and entries left to the controller ([onOtherItemTapped]). A screen that adds
 * such entries sets the matching listener while it shows them; with no listener a tap does nothing.
 */
class MenuItemHandler {
    var customItemListener: (() -> Unit)? = null
    var otherItemListener: (() -> Unit)? = null

    fun handleCustomItem() {
        customItemListener?.invoke()
    }

    fun onOtherItemTapped() {
        otherItemListener?.invoke()
    }

    companion object {
        /** One handler for the whole process: the menus of every screen share it. */
        @JvmStatic
        val instance: MenuItemHandler by lazy { MenuItemHandler() }
    }
}

/** The app's menu item handler. */
val Context.menuItemHandler: MenuItemHandler
    get() = SettingsProvider.menuController(this)
