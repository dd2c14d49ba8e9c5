// Stand-in for Mozilla Android Components concept-menu: mozilla.components.concept.menu.candidate.MenuEffect
// and MenuIcon's LowPriorityHighlightEffect / HighPriorityHighlightEffect.
package mozilla.components.concept.menu.candidate

/** An effect a menu button shows to draw attention to an entry of its menu. */
sealed class MenuEffect

/** A small dot in [notificationTint] on the menu button. */
data class LowPriorityHighlightEffect(val notificationTint: Int) : MenuEffect()

/** The whole menu button tinted with [backgroundTint]. */
data class HighPriorityHighlightEffect(val backgroundTint: Int) : MenuEffect()
