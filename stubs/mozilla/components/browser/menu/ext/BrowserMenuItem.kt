// Stand-in for Mozilla Android Components browser-menu: mozilla.components.browser.menu.ext (getHighlight).
package mozilla.components.browser.menu.ext

import mozilla.components.browser.menu.BrowserMenuHighlight
import mozilla.components.browser.menu.BrowserMenuItem
import mozilla.components.browser.menu.HighlightableMenuItem

/**
 * The highlight the menu button shows for these entries: among the visible, highlighted entries
 * whose highlight propagates, a high-priority one before a low-priority one; null when none.
 */
fun List<BrowserMenuItem>.getHighlight(): BrowserMenuHighlight? {
    val highlights = filter { it.visible() }
        .filterIsInstance<HighlightableMenuItem>()
        .filter { it.isHighlighted() }
        .map { it.highlight }
        .filter { it.canPropagate }
    return highlights.firstOrNull { it is BrowserMenuHighlight.HighPriority }
        ?: highlights.firstOrNull { it is BrowserMenuHighlight.LowPriority }
}
