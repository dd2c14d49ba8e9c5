// Stand-in for Mozilla Android Components concept-menu: mozilla.components.concept.menu.MenuButton.
package mozilla.components.concept.menu

import mozilla.components.support.base.observer.Observable

/** A button that opens a menu; observers hear when the menu shows and when it is dismissed. */
interface MenuButton : Observable<MenuButton.Observer> {

    /** Told when the button's menu shows and when it goes away. */
    interface Observer {
        fun onShow() = Unit
        fun onDismiss() = Unit
    }
}
