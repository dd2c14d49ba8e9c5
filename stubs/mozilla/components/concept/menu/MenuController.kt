// Stand-in for Mozilla Android Components concept-menu: mozilla.components.concept.menu.MenuController.
package mozilla.components.concept.menu

/** Shows and dismisses a menu on behalf of a menu button. */
interface MenuController {
    /** Closes the menu if it shows. */
    fun dismiss()
}
