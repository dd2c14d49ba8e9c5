// Stand-in for Mozilla Android Components browser-menu: mozilla.components.browser.menu.BrowserMenuHighlight
// and mozilla.components.browser.menu.HighlightableMenuItem.
package mozilla.components.browser.menu

import mozilla.components.concept.menu.candidate.HighPriorityHighlightEffect
import mozilla.components.concept.menu.candidate.LowPriorityHighlightEffect
import mozilla.components.concept.menu.candidate.MenuEffect

/** How a menu entry asks for attention; a higher priority wins over a lower one. */
sealed class BrowserMenuHighlight {
    abstract val canPropagate: Boolean

    /** A dot in [notificationTint] on the entry and, when it propagates, on the menu button. */
    data class LowPriority(
        val notificationTint: Int,
        val label: String? = null,
        override val canPropagate: Boolean = true,
    ) : BrowserMenuHighlight()

    /** The entry's background in [backgroundTint]; when it propagates, the button's too. */
    data class HighPriority(
        val backgroundTint: Int,
        val label: String? = null,
        override val canPropagate: Boolean = true,
    ) : BrowserMenuHighlight()

    /** The effect the menu button shows for this highlight. */
    fun toEffect(): MenuEffect = when (this) {
        is LowPriority -> LowPriorityHighlightEffect(notificationTint)
        is HighPriority -> HighPriorityHighlightEffect(backgroundTint)
    }
}

/** A menu entry that may carry a [highlight] while [isHighlighted] holds. */
interface HighlightableMenuItem : BrowserMenuItem {
    val highlight: BrowserMenuHighlight
    val isHighlighted: () -> Boolean
}
