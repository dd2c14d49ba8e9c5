package dispatch

import com.talvono.browser.oversea.components.bottombar.HomeMenuBuilder
import mozilla.components.browser.menu.BrowserMenuHighlight

/**
 * The bottom bar's menu callbacks, by kind. Kind 8 (the home menu, target HomeMenuBuilder): the
 * highlight the menu asks for goes to its menu button.
 */
class MenuItemCallback(private val kind: Int, private val target: Any) : (BrowserMenuHighlight) -> Unit {

    override fun invoke(highlight: BrowserMenuHighlight) {
        when (kind) {
            8 -> (target as HomeMenuBuilder).menuButton.get()?.setHighlight(highlight)
            else -> throw IllegalArgumentException("MenuItemCallback kind $kind")
        }
    }
}
